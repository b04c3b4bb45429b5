/*
 * Closes the zoom popup and asks the activity for zoom 2 unless the ZoomMenu's zoom is already 2;
 * the cast requires the popup to be a ZoomMenu.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ZoomMenu;

public final class Zoom200ClickListener implements View.OnClickListener {
    public final ZoomMenuPopup menu;
    public Zoom200ClickListener(ZoomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
        ZoomMenu option = (ZoomMenu) menu;
        if (option.zoom != 2) {
            option.owner.activity.setZoom(2);
        }
    }
}
