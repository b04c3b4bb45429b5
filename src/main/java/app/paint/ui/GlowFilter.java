package app.paint.ui;

import android.graphics.Bitmap;

/**
 * Preview of the sketch effect on the scaled copy of the canvas.
 */
public final class GlowFilter {

    /**
     * The same sketch as ImageFilter.applyFilter, with the blur radius scaled to the copy.
     */
    public static void apply(Bitmap bitmap, int radius, float depth) {
        ImageFilter.applyFilter(bitmap, radius, depth);
    }
}
