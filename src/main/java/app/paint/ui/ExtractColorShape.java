/*
 * Acts only on a finger lifted inside the bitmap: it reads that pixel from newBitmap, writes it as
 * text to linecolor.opt, has the activity reload the line colour, then posts a runnable that sets
 * the view's lastShape back as its shape.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.PaintRefreshListener;
import com.ixnelor.android.melnono.paint.ViewPaint;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import color.ColorFormatUtil;
import util.FileIo;

/**
 * Colour picker: lifting the finger on the canvas takes that pixel's colour as the line colour,
 * saved to linecolor.opt, and brings back the tool used before. It draws nothing.
 */
public final class ExtractColorShape extends ShapeBase {

    @Override
    public final void handleTouch(Bitmap newBitmap, Bitmap oldBitmap,
                            ViewPaint view, int action, float x, float y, Canvas... canvas) {
        // A finger lifted outside the bitmap picks nothing and the picker stays.
        if (action == MotionEvent.ACTION_UP && x >= 0 && x < newBitmap.getWidth() && y >= 0 && y < newBitmap.getHeight()) {
            // The float coordinates are cut to int, so a touch at (12.7, 3.2) reads pixel (12, 3).
            int color = newBitmap.getPixel((int) x, (int) y);
            // Saved the way LineColorSaver saves a chosen colour, then read back by the activity.
            FileIo.writeText(new SAFFile(OptionFiles.dir + "linecolor.opt"), ColorFormatUtil.toColorString(color));
            // settings must be a PaintRefreshListener, or this cast throws ClassCastException.
            ActivityMain activity = ((PaintRefreshListener) settings).activity;
            activity.updateLineColor();
            // The tool comes back once this touch is through: right after a lifted finger,
            // ViewPaint records an undo step for a PathBrush it finds as the shape.
            final ViewPaint paintView = activity.viewPaint;
            paintView.post(new Runnable() {
                @Override
                public void run() {
                    paintView.setShape(paintView.lastShape);
                }
            });
        }
    }
}
