/*
 * Scales every pixel's alpha in place by (255 - value) / 255; applyProgress first turns a 0..510
 * seek bar progress into that signed value.
 */
package app.paint.ui;

import android.graphics.Bitmap;

/**
 * Transparency: scales the alpha of the whole canvas, as one undoable step whose buffers
 * ShapeBase backs up.
 */
public final class TransparencyEffect extends ShapeBase {

    /**
     * Applied step. TransparencySetDialog's OK hands over the raw 0..510 progress, while its
     * preview gets the signed value, so 255 is taken off here to apply what the preview showed.
     */
    public static void applyProgress(int progress, Bitmap bitmap) {
        // Progress 306 becomes 51, and progress 0 becomes -255.
        applyTransparency(progress - 255, bitmap);
    }

    /**
     * In place. value runs from -255 to 255: 0 keeps the alpha, 255 makes every pixel fully
     * transparent, -255 doubles the alpha (up to 255). Empty pixels stay empty and RGB is kept.
     */
    public static void applyTransparency(int value, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            // For example alpha 200 with value 51 gives 200 * 204 / 255 = 160.
            int a = ((color >> 24) & 0xff) * (255 - value) / 255;
            // Only negative values can exceed 255: -255 doubles alpha 200 to 400, which is clamped
            // to 255.
            if (a > 255) {
                a = 255;
            }
            // The low 24 bits keep the colour; alpha 0 stays 0 whatever the value.
            pixels[i] = (a << 24) | (color & 0xffffff);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
