package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ZoomMenu;

public final class Zoom100ClickListener implements View.OnClickListener {
    public final ZoomMenuPopup menu;
    public Zoom100ClickListener(ZoomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
        // The menu must be a ZoomMenu. setZoom is skipped when 1 is already the current zoom.
        ZoomMenu option = (ZoomMenu) menu;
        if (option.zoom != 1) {
            option.owner.activity.setZoom(1);
        }
    }
}
