/*
 * A click closes the zoom menu and sets the canvas to 16 times its bitmap size through
 * ActivityMain.setZoom.
 */
package app.paint.ui;

public final class Zoom1600ClickListener implements android.view.View.OnClickListener {

    public final app.paint.ui.ZoomMenuPopup menu;

    public Zoom1600ClickListener(app.paint.ui.ZoomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.menu.dismiss();
        // The menu must be a ZoomMenu; setZoom(16) runs only when zoom isn't already 16.
        com.ixnelor.android.melnono.ZoomMenu option = (com.ixnelor.android.melnono.ZoomMenu) this.menu;
        if (option.zoom != 16) {
            // An 800 by 600 canvas becomes a 12800 by 9600 view.
            option.owner.activity.setZoom(16);
        }
    }
}
