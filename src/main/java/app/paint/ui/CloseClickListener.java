package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ActivityMain;

public final class CloseClickListener implements View.OnClickListener {
    public final ParentDialog menu;

    public CloseClickListener(ParentDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Closes the menu, then hides the tool panel. The menu must be a PaintMenu, or the cast
        // below throws.
        menu.dismiss();
        ((ActivityMain.PaintScaleListener.PaintMenu) menu).this$1.this$0.showToolPanel(false);
    }
}
