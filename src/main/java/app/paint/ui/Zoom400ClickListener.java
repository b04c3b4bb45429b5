package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ZoomMenu;

public final class Zoom400ClickListener implements View.OnClickListener {
    public final ZoomMenuPopup menu;
    public Zoom400ClickListener(ZoomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
        // The menu must be a ZoomMenu. setZoom is skipped when 4 is already the current zoom.
        ZoomMenu option = (ZoomMenu) menu;
        if (option.zoom != 4) {
            option.owner.activity.setZoom(4);
        }
    }
}
