package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ZoomMenu;

public final class Zoom800ClickListener implements View.OnClickListener {
    public final ZoomMenuPopup menu;
    public Zoom800ClickListener(ZoomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
        // The menu must be a ZoomMenu. setZoom is skipped when 8 is already the current zoom.
        ZoomMenu option = (ZoomMenu) menu;
        if (option.zoom != 8) {
            option.owner.activity.setZoom(8);
        }
    }
}
