/*
 * Passes the scaled copy straight to SketchFilter.applyFilter, so the preview runs the same grey,
 * blur and dodge steps.
 */
package app.paint.ui;

import android.graphics.Bitmap;

/**
 * Preview of the sketch effect on the scaled copy of the canvas.
 */
public final class SketchPreview {

    /**
     * The same sketch as SketchFilter.applyFilter, with the blur radius scaled to the copy.
     */
    public static void apply(Bitmap bitmap, int radius, float depth) {
        SketchFilter.applyFilter(bitmap, radius, depth);
    }
}
