/*
 * Provides a static in-place pixel inversion and fills the ShapeBase drawing hooks with no-op or
 * empty results, so as a shape it draws nothing and reports empty size and position text. invert
 * reads every pixel of a bitmap, replaces each colour channel with 255 minus itself while keeping
 * alpha, and writes the pixels back.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixnelor.android.melnono.paint.ViewPaint;

public final class InvertFilter extends ShapeBase {

    @Override
    public final Bitmap drawScaled(Bitmap oldBitmap, Canvas layer) {

        return  null;
    }

    @Override
    public final void handleTouch(Bitmap newBitmap, Bitmap oldBitmap,
                            ViewPaint view, int action,float startX,float startY, Canvas... canvas) {
    }

    @Override
    public final void setPaintAndSettings(Paint p, DrawProgressListener view) {

    }

    @Override
    public final boolean drawToCanvases(Bitmap oldBitmap, float bitmapX, float bitmapY,
                             float bitmapX2, float bitmapY2, Canvas... layers) {
        return false;
    }

    @Override
    public final String getSizeText() {
        return "";
    }

    @Override
    public final String getPositionText() {
        return "";
    }



    /**
     * The bitmap must be mutable for setPixels to succeed; the pixel buffer adds w*h ints of
     * memory on top of the bitmap.
     */
    public static void invert(Bitmap newBitmap) {
        int w = newBitmap.getWidth();
        int h = newBitmap.getHeight();
        int[] pixels = new int[w * h];
        newBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                int color = pixels[offset + x];
                // Unpacks ARGB: 0xFF336699 gives r=0x33, which inverts to 0xCC, so the pixel
                // becomes 0xFFCC9966.
                int a = (color >> 24) & 0xff;
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                int a2 = a;
                int r2 = 255 - r;
                int g2 = 255 - g;
                int b2 = 255 - b;
                int c = (a2 << 24) | (r2 << 16) | (g2 << 8) | b2;
                pixels[offset + x] = c;
            }
        }
        newBitmap.setPixels(pixels, 0, w, 0, 0, w, h);

    }

}
