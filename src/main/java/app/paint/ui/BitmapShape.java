/*
 * A shape layer that carries two ready-made bitmaps instead of drawing. Its touch, paint and draw
 * methods do nothing. writeBuffers pastes the stored pixels into the caller's two buffers, and
 * copyFrom makes another BitmapShape share the same two Bitmap objects.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixnelor.android.melnono.paint.ViewPaint;

public final class BitmapShape extends ShapeBase {

    @Override
    public final boolean hasFirstBuffer() {
        return true;
    }

    public BitmapShape() {
    }

    @Override
    public final void setPaintAndSettings(Paint paint, DrawProgressListener callback) {
    }

    @Override
    public final void handleTouch(Bitmap secondBitmap, Bitmap bitmap, ViewPaint viewPaint, int paintedWidth, float left, float top, Canvas... canvases) {
    }

    @Override
    public final void backupBitmaps(Bitmap secondBitmap, Bitmap bitmap) {
    }

    // Copies the stored bitmaps into the given buffers.
    @Override
    public final void writeBuffers(Bitmap secondBitmap, Bitmap bitmap, Canvas canvas, Canvas canvas2) {
        // Both copies use firstBitmap's size, so this.secondBitmap and both target buffers must be
        // at least as large, or getPixels/setPixels throw. The parameter secondBitmap shadows the
        // field, which is why the field is read as this.secondBitmap.
        int width = firstBitmap.getWidth();
        int height = firstBitmap.getHeight();
        int[] pixels = new int[(width * height)];
        firstBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        secondBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        this.secondBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Override
    public final Bitmap drawScaled(Bitmap bitmap, Canvas canvas) {
        return null;
    }

    @Override
    public final boolean drawToCanvases(Bitmap bitmap, float x1, float y1, float x2, float y2, Canvas... canvases) {
        return false;
    }

    @Override
    public final void copyFrom(PaintLayer paintLayer) {
        super.copyFrom(paintLayer);
        BitmapShape bitmapShape = (BitmapShape) paintLayer;
        // References are copied, not pixels, so both layers then point at the same bitmaps.
        firstBitmap = bitmapShape.firstBitmap;
        secondBitmap = bitmapShape.secondBitmap;
    }
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;

    public BitmapShape(Bitmap bitmap,Bitmap bitmap2){
        this.firstBitmap=bitmap;
        this.secondBitmap=bitmap2;
    }
}
