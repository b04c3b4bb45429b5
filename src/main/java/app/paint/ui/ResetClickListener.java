/*
 * Handles the reset menu item: closes the popup, then creates a ClearShape sized to the main
 * bitmap, writes it into the main and path buffers, pushes it onto the paint view and redraws.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.HistoryMenu;
import com.ixnelor.android.melnono.paint.ViewPaint;

public final class ResetClickListener implements View.OnClickListener {
    public final ResetMenuPopup menu;
    public ResetClickListener(ResetMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
        // The menu must be a HistoryMenu subclass, or this cast throws.
        ViewPaint paintView = ((HistoryMenu) menu).owner.activity.viewPaint;
        // Any exception from building, writing or pushing the shape is printed and swallowed; the
        // menu is already dismissed by then.
        try {
            ClearShape clearShape = new ClearShape(paintView.mainBitmap.getWidth(), paintView.mainBitmap.getHeight());
            clearShape.writeBuffers(paintView.mainBitmap, paintView.pathBitmap, paintView.mainCanvas, paintView.pathCanvas);
            paintView.pushShape(clearShape);
            paintView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
