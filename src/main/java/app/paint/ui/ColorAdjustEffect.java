/*
 * A colour-adjust step whose static transform rewrites every pixel of a bitmap through one
 * combined colour matrix. The hue rotation comes first, then saturation, then a brightness scale.
 * applyHsl makes the same call for previews.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * Colour adjust: hue rotation, saturation and brightness on the whole canvas, as one undoable
 * step whose buffers ShapeBase backs up.
 */
public final class ColorAdjustEffect extends ShapeBase {

    /**
     * Preview of transform on the scaled copy; the same values give the same colours.
     */
    public static void applyHsl(Bitmap bitmap, float hue, float saturation, float lightness) {
        transform(bitmap, hue, saturation, lightness);
    }

    /**
     * In place. hue is a rotation in degrees (0 keeps it); saturation and brightness are factors
     * (1 keeps them, 0 gives grey and black). Alpha is kept; setPixels needs a mutable bitmap.
     */
    public static void transform(Bitmap bitmap, float hue, float saturation, float brightness) {
        // Hue rotates the colour around the grey axis (luminance weights 0.213, 0.715, 0.072).
        float cos = (float) Math.cos(Math.toRadians(hue));
        float sin = (float) Math.sin(Math.toRadians(hue));
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0});
        // postConcat applies the saturation after the hue rotation, and the brightness scale after
        // both.
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);
        matrix.postConcat(saturationMatrix);
        ColorMatrix brightnessMatrix = new ColorMatrix();
        brightnessMatrix.setScale(brightness, brightness, brightness, 1);
        matrix.postConcat(brightnessMatrix);
        // getArray gives the 4x5 matrix row by row. Indexes 4, 9 and 14 are the offset column, 0
        // here, and the alpha row is not used.
        float[] m = matrix.getArray();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Example: hue 0 makes the first matrix the identity (0.213 + 0.787 = 1 on the diagonal).
        // With saturation 1 and brightness 0.5, white 255 becomes 127.5, which clamp rounds to
        // 128.
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int a = (color >> 24) & 0xff;
            int r = (color >> 16) & 0xff;
            int g = (color >> 8) & 0xff;
            int b = color & 0xff;
            int r2 = clamp(m[0] * r + m[1] * g + m[2] * b + m[4]);
            int g2 = clamp(m[5] * r + m[6] * g + m[7] * b + m[9]);
            int b2 = clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
            pixels[i] = (a << 24) | (r2 << 16) | (g2 << 8) | b2;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Clamps a channel to 0..255 and rounds: -3 gives 0, 300 gives 255 and 127.5 gives 128.
     */
    public static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }
}
