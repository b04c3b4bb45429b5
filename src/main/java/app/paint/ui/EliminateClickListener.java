/*
 * Menu click handler that keeps the popup it came from and, when clicked, asks the owning activity
 * for the eliminate tool in its first style by passing false.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ActivityMain;

public final class EliminateClickListener implements View.OnClickListener {
    public final ParentDialog menu;

    public EliminateClickListener(ParentDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Closes the menu, then picks the eliminate tool. The menu must be a ToolsPopup, or
        // the cast below throws.
        menu.dismiss();
        ((com.ixnelor.android.melnono.ToolsPopup) menu).owner.activity.selectEliminateTool(false);
    }
}
