/*
 * Turns a bitmap into a pencil-style grey image in place. applyFilter greys each pixel over white,
 * blurs the negative with two one-way passes of boxBlur, then colour-dodges the grey by that blur.
 * boxBlur keeps a running window sum per line, so its cost does not grow with the radius.
 */
package app.paint.ui;

import android.graphics.Bitmap;

/**
 * Sketch: the canvas becomes a pencil drawing of itself, as one undoable step whose buffers
 * ShapeBase backs up.
 */
public final class SketchFilter extends ShapeBase {

    /**
     * In place: grey, then a colour dodge of the grey with its blurred negative, so flat areas go
     * white and edges stay dark. radius is the blur radius in pixels of this bitmap; depth in
     * percent darkens the lines (100 is the plain dodge). Transparent pixels are the white paper
     * under the drawing, so the result is opaque.
     */
    public static void applyFilter(Bitmap bitmap, int radius, float depth) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] grey = new int[w * h];
        int[] negative = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            // Luma weights of 299, 587 and 114 per mille, then blended over white by alpha: opaque
            // red gives 76, and a pixel with alpha 0 gives 255.
            grey[i] = ((((color >> 16) & 0xff) * 299 + ((color >> 8) & 0xff) * 587 + (color & 0xff) * 114) / 1000
                    * (color >>> 24) + 255 * (255 - (color >>> 24))) / 255;
            negative[i] = 255 - grey[i];
        }
        // A box blur along rows, then along columns.
        int[] blurred = boxBlur(boxBlur(negative, w, h, radius, 1, w), h, w, radius, w, 1);
        for (int i = 0; i < pixels.length; i++) {
            // A blurred value of 255 would divide by zero, so it maps to white; grey 100 with
            // blurred 55 gives 25500 / 200 = 127.
            int dodge = blurred[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blurred[i]));
            int v = (int) (255 - (255 - dodge) * depth / 100f);
            // A depth above 100 can push v below 0: dodge 127 at depth 200 gives 255 - 256 = -1,
            // clamped here.
            if (v < 0) {
                v = 0;
            }
            pixels[i] = 0xff000000 | (v << 16) | (v << 8) | v;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each value with its radius neighbours on either side along one direction, the edge
     * value standing in past the ends. step is the index distance of two neighbours on a line and
     * lineStep that of two lines.
     */
    public static int[] boxBlur(int[] in, int length, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        int size = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sum = 0;
            for (int k = -radius; k <= radius; k++) {
                sum += in[base + Math.min(Math.max(k, 0), length - 1) * step];
            }
            for (int p = 0; p < length; p++) {
                out[base + p * step] = sum / size;
                // Slides the window: the value at p + radius + 1 enters and the one at p - radius
                // leaves, both clamped to the line's ends.
                sum += in[base + Math.min(p + radius + 1, length - 1) * step]
                        - in[base + Math.max(p - radius, 0) * step];
            }
        }
        return out;
    }
}
