/*
 * Flood-fills an ARGB pixel array from a start point, and can grow the filled area outward over
 * several passes. floodFillBitmap copies a bitmap's pixels into an array. floodFill seeds a queue
 * and runs either one 4-neighbour pass or a count of 8-neighbour passes. expandFill drains the
 * queue round by round, and visitPixel decides whether each neighbour is filled, becomes a
 * boundary point or is skipped. A pixel already holding fillColor counts as visited, so the array
 * itself serves as the visited set.
 */
package com.ixnelor.android.melnono.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import app.paint.ui.ShapeBase;

import java.util.ArrayList;
import java.util.Iterator;

public final class DrawShapeYouqitong extends ShapeBase {
    // Compares the ARGB channels (each scaled by 1/256) by euclidean distance against tolerance / 100.
    public static boolean isSimilarColor(int color, int targetColor, int tolerance) {
        // Identical colours match at any tolerance, even a colour equal to Integer.MAX_VALUE
        // compared with itself.
        if (targetColor == color) {
            return true;
        }
        boolean similar = false;
        // Past this check, a colour equal to Integer.MAX_VALUE never matches.
        if (color != Integer.MAX_VALUE && targetColor != Integer.MAX_VALUE) {
            // With tolerance 0 only exact equality counts, and the first check already ruled that
            // out, so this branch returns false.
            if (tolerance == 0) {
                if (color == targetColor) {
                    similar = true;
                }
                return similar;
            }
            float alphaDiff = ((color >> 24) & 0xFF) - ((targetColor >> 24) & 0xFF);
            float alphaSquared = (alphaDiff * alphaDiff) / (256.0f * 256.0f);
            float redDiff = (((color >> 16) & 0xFF) - ((targetColor >> 16) & 0xFF)) / 256.0f;
            float redSquared = redDiff * redDiff;
            float greenDiff = (((color >> 8) & 0xFF) - ((targetColor >> 8) & 0xFF)) / 256.0f;
            float sumSquares = (greenDiff * greenDiff) + (redSquared + alphaSquared);
            float blueDiff = ((color & 0xFF) - (targetColor & 0xFF)) / 256.0f;
            // Example: 0xFF000000 against 0xFF0A0000 differs only in red by 10, giving a distance
            // of 10/256 ≈ 0.039; tolerance 4 (0.04) accepts it and tolerance 3 (0.03) does not.
            // The largest possible distance is about 1.99, so tolerance 200 or more accepts every
            // pair that reaches this line.
            if (Math.sqrt((blueDiff * blueDiff) + sumSquares) <= tolerance / 100.0f) {
                similar = true;
            }
            return similar;
        }
        return false;
    }

    /**
     * An out-of-bounds start returns an empty list and leaves pixels untouched. The start pixel's
     * colour becomes the colour to match, and fillColor is written over it at once so no neighbour
     * revisits it; the start point itself never enters the result.
     */
    public static ArrayList floodFill(boolean useIndexPoints, boolean collectFilled, ArrayList extraSeeds, int[] pixels, int width, int height, int startX, int startY, int tolerance, int levels, int fillColor) {
        if (startX >= 0 && startX < width && startY >= 0 && startY < height) {
            ArrayList result = new ArrayList();
            ArrayList queue = new ArrayList();
            queue.add(new Point(startX, startY));
            int startIndex = (startY * width) + startX;
            int previousColor = pixels[startIndex];
            pixels[startIndex] = fillColor;
            // Each in-bounds extra seed is painted with the start's original colour and queued, so
            // the fill also spreads from it, and a neighbour's expansion can later fill the seed
            // itself. Out-of-bounds seeds are dropped.
            if (extraSeeds != null) {
                Iterator it = extraSeeds.iterator();
                while (it.hasNext()) {
                    Point point = (Point) it.next();
                    if (point.x >= 0 && point.x < width && point.y >= 0 && point.y < height) {
                        pixels[(point.y * width) + point.x] = previousColor;
                        queue.add(point);
                    }
                }
            }
            // With levels 0, boundary pixels keep their colours.
            if (levels == 0) {
                expandFill(false, useIndexPoints, collectFilled, result, queue, pixels, width, height, tolerance, 0, previousColor, fillColor);
                return result;
            }
            // each pass continues from the boundary pixels returned by the previous pass
            while (levels > 0) {
                // Example with levels 3: pass 3 fills the region and paints its boundary
                // fillColor, pass 2 spreads from that boundary and paints the next ring, and pass
                // 1 spreads again and only fades the alpha of the outermost ring.
                queue = expandFill(true, useIndexPoints, collectFilled, result, queue, pixels, width, height, tolerance, levels, previousColor, fillColor);
                levels--;
            }
            return result;
        }
        return new ArrayList();
    }

    /**
     * Each round snapshots the frontier, empties it and lets visitPixel refill it with newly
     * filled neighbours. When a round fills nothing, the boundary gathered over all rounds is
     * returned and the caller's frontier list is left empty.
     */
    public static ArrayList expandFill(boolean diagonal, boolean useIndexPoints, boolean collectFilled, ArrayList result, ArrayList frontier, int[] pixels, int width, int height, int tolerance, int level, int oldColor, int fillColor) {
        ArrayList<Point> boundary = new ArrayList<Point>();
        do {
            // The snapshot is needed because visitPixel appends to frontier while the points are
            // being walked.
            Point[] tempStack = (Point[]) frontier.toArray(new Point[0]);
            frontier.clear();
            for (Point point : tempStack) {
                int x = point.x;
                int y = point.y;

                visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x - 1, y, oldColor, fillColor, tolerance, level, width, height);
                visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x, y - 1, oldColor, fillColor, tolerance, level, width, height);
                visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x + 1, y, oldColor, fillColor, tolerance, level, width, height);
                visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x, y + 1, oldColor, fillColor, tolerance, level, width, height);
                if (diagonal) {
                    visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x - 1, y - 1, oldColor, fillColor, tolerance, level, width, height);
                    visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x - 1, y + 1, oldColor, fillColor, tolerance, level, width, height);
                    visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x + 1, y - 1, oldColor, fillColor, tolerance, level, width, height);
                    visitPixel(useIndexPoints, collectFilled, pixels, result, frontier, boundary, x + 1, y + 1, oldColor, fillColor, tolerance, level, width, height);
                }
            }
            if (frontier.isEmpty()) {
                return boundary;
            }
        } while (true);
    }


    /**
     * Needs a mutable bitmap, because setPixels throws on an immutable one. collectFilled is set,
     * so the returned list holds the filled points, not the boundary.
     */
    public static ArrayList floodFillBitmap(Bitmap bitmap, ArrayList seeds, int x, int y, int tolerance, int levels, int fillColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x >= 0 && x < width && y >= 0 && y < height) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ArrayList result = floodFill(false, true, seeds, pixels, width, height, x, y, tolerance, levels, fillColor);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }
        return new ArrayList();
    }

    /**
     * A matching pixel takes fillColor and joins the next frontier; any other becomes a boundary
     * point. result gets the filled points when collectFilled is set, else the boundary points.
     */
    public static void visitPixel(boolean useIndexPoint, boolean collectFilled, int[] pixels, ArrayList<Point> result, ArrayList<Point> frontier, ArrayList<Point> boundary, int x, int y, int oldColor, int fillColor, int threshold, int levels, int width, int height) {
        int rowOffset = width * y;
        if (x >= 0 && x < width) {
            if (y >= 0 && y < height) {
                int index = rowOffset + x;
                int color = pixels[index];
                // Because fillColor marks a visited pixel, a start colour equal to fillColor fills
                // only near-matches that differ from it.
                if (color != fillColor) {
                    if (isSimilarColor(color, oldColor, threshold)) {
                        Point filledPoint = new Point(x, y);
                        if (collectFilled) {
                            result.add(filledPoint);
                        }
                        frontier.add(filledPoint);
                        // Writing fillColor before the pixel is expanded stops another neighbour
                        // from queuing it a second time.
                        pixels[index] = fillColor;
                    } else {
                        if (levels != 0) {
                            if (levels == 1) {
                                // the last level only fades the pixel's alpha to 90%
                                int alpha = (color >> 24) & 0xFF;
                                // Integer maths: alpha 255 becomes 229 and 100 becomes 90; the
                                // colour channels are kept.
                                pixels[index] = (((alpha * 9) / 10) << 24) | (((color >> 16) & 0xFF) << 16) | (((color >> 8) & 0xFF) << 8) | (color & 0xFF);
                            } else {
                                // Painting fillColor here also stops the same boundary pixel from
                                // being recorded twice in this pass.
                                pixels[index] = fillColor;
                            }
                        }
                        Point point = useIndexPoint ? new IndexPoint(x, y, levels) : new Point(x, y);
                        boundary.add(point);
                        if (!collectFilled) {
                            result.add(point);
                        }
                    }
                }
            }
        }
    }

    /**
     * drawScaled gives null, getSizeText an empty string and drawToCanvases false, and handleTouch
     * ignores its input.
     */
    @Override
    public final Bitmap drawScaled(Bitmap bitmap, Canvas canvas) {
        return null;
    }

    @Override
    public final String getSizeText() {
        return "";
    }

    @Override
    public final void handleTouch(Bitmap bitmap, Bitmap bitmap2, ViewPaint viewPaint, int value, float x, float y, Canvas... canvasArr) {
    }

    @Override
    public final boolean drawToCanvases(Bitmap bitmap, float x1, float y1, float x2, float y2, Canvas... canvasArr) {
        return false;
    }

    public static class IndexPoint extends Point {
        public int index;

        public IndexPoint(int x, int y, int index) {
            super(x, y);
            this.index = index;
        }

        /**
         * Equality ignores index and needs exactly the same class, so an IndexPoint never equals a
         * plain Point at the same spot.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Point point = (Point) obj;
            if (this.x != point.x || this.y != point.y) {
                return false;
            }
            return true;
        }
    }
}
