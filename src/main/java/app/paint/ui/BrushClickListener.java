/*
 * Closes the tools popup and switches the main activity to the brush, passing false to selectBrush
 * where the other brush listener passes true.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;

public final class BrushClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public BrushClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog must be a ToolsPopup, or this cast throws after the dismiss has
        // already happened.
        this.dialog.dismiss();
        ((ToolsPopup) this.dialog).owner.activity.selectBrush(false);
    }
}
