/*
 * Implements the warp behind the distort tool. distort turns each drag into a region once and
 * caches it in regions. It then applies the regions in turn to the pixels, each one reading from
 * the result of the one before. The static fields are filled by the distort listener and cleared
 * by resetState.
 */
package app.paint.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Distort: each drag pushes the picture around its start point along the drag, strongest at the
 * start and fading out at the radius (a local translation warp), as one undoable step whose
 * buffers ShapeBase backs up. The state is static: the preview builds it on the scaled copy and
 * ViewPaint.applyCrop maps it onto the canvas.
 */
public final class DistortEffect extends ShapeBase {
    /**
     * The unwarped scaled copy of the canvas that the preview is warped from; null until there is
     * something to apply.
     */
    public static Bitmap selection;
    /**
     * The drags in selection coordinates, four values each: fromX, fromY, toX, toY.
     */
    public static float[] sourcePoints;
    /**
     * The drags in the coordinates of the bitmap that distort warps.
     */
    public static float[] scaledPoints;
    /**
     * selection width over canvas width; sourcePoints divided by it fall on the canvas.
     */
    public static float scale = 1;
    /**
     * Warps distort builds from scaledPoints when this is empty, five values each: fromX, fromY,
     * shiftX, shiftY, radius. Cleared whenever scaledPoints change.
     */
    public static ArrayList<float[]> regions = new ArrayList<float[]>();

    /**
     * Warps bitmap in place by scaledPoints, one drag after another. x and y are where the
     * bitmap's top-left corner lies in those coordinates (0, 0 for a whole canvas). The radius
     * is a quarter of the bitmap's shorter side, so the preview and the canvas warp alike.
     */
    public static void distort(Bitmap bitmap, float x, float y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Regions are rebuilt only when the list is empty. Callers must clear it whenever
        // scaledPoints, x, y or the bitmap size change, or the old regions are reused.
        if (regions.isEmpty()) {
            // Example: a 400x300 bitmap gives a radius of 75.
            float radius = Math.min(w, h) / 4f;
            // A trailing group of fewer than four values is skipped.
            for (int i = 0; i + 3 < scaledPoints.length; i += 4) {
                regions.add(new float[]{scaledPoints[i] - x, scaledPoints[i + 1] - y,
                        scaledPoints[i + 2] - scaledPoints[i], scaledPoints[i + 3] - scaledPoints[i + 1], radius});
            }
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (float[] region : regions) {
            // Each region reads from a snapshot taken after the earlier regions, so one warp never
            // samples pixels it has already moved.
            int[] source = pixels.clone();
            float cx = region[0], cy = region[1], dx = region[2], dy = region[3], r = region[4];
            float rr = r * r;
            float shift = dx * dx + dy * dy;
            // The loop is limited to the circle's bounding box, clipped to the bitmap.
            int left = Math.max(0, (int) (cx - r)), right = Math.min(w - 1, (int) (cx + r));
            int top = Math.max(0, (int) (cy - r)), bottom = Math.min(h - 1, (int) (cy + r));
            for (int py = top; py <= bottom; py++) {
                for (int px = left; px <= right; px++) {
                    float d = (px - cx) * (px - cx) + (py - cy) * (py - cy);
                    if (d >= rr) {
                        continue;
                    }
                    // Each pixel takes the colour from back along the drag, by a weight that is
                    // near 1 at the start point and 0 at the radius.
                    float k = (rr - d) / (rr - d + shift);
                    // Worked: radius 75 (rr 5625) and a drag of 30, 40 (shift 2500) give k = 5625
                    // / 8125 ≈ 0.69 at the start point, and k² ≈ 0.48. That pixel therefore takes
                    // the colour from about 14, 19 pixels back. A zero-length drag makes k 1 but
                    // moves nothing.
                    int sx = Math.round(px - k * k * dx);
                    int sy = Math.round(py - k * k * dy);
                    // Source positions outside the bitmap are pinned to its edge.
                    sx = Math.min(Math.max(sx, 0), w - 1);
                    sy = Math.min(Math.max(sy, 0), h - 1);
                    pixels[py * w + px] = source[sy * w + sx];
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Drops the distort state and recycles the copy it was previewed on. Not named reset, which
     * as a static method would clash with the layer's own reset().
     */
    public static void resetState() {
        if (selection != null && !selection.isRecycled()) {
            // Recycled only if not recycled already, so resetState can run twice in a row.
            selection.recycle();
        }
        selection = null;
        // Left null here; the distort listener sets an empty array after reset, before any touch
        // adds to it.
        sourcePoints = null;
        scaledPoints = null;
        scale = 1;
        regions.clear();
    }
}
