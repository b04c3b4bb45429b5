/*
 * Freehand brush that builds a smoothed Path from touch events while recording each path operation
 * as a PathSegment, so that drawScaled can rebuild the stroke at strokeScale. handleTouch starts a
 * path on down and adds quadratic curves through midpoints on move once the finger travels 4
 * units. If the finger moved, it ends with a line on up and then draws to the passed canvases.
 * drawToCanvases and writeBuffers draw the stored path with a copy of paint, and secondStyle
 * switches drawing to fill-and-stroke.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.ixnelor.android.melnono.paint.ViewPaint;

import java.util.ArrayList;

public class PathBrush extends ShapeBase {
    public boolean secondStyle = false;
    public boolean active = false;
    public PathBrush() {
        // default constructor
    }

    public PathBrush(boolean secondStyle) {
        this.secondStyle = secondStyle;
    }

    public Path path;

    @Override
    public final String getSizeText() {
        return "";
    }


    public ArrayList<PathSegment> segments = null;

    public final class PathSegment {
        /**
         * kind 0 is moveTo(x1,y1), 1 is lineTo(x1,y1), and 2 is quadTo with control (x1,y1) and
         * end (x2,y2); x2 and y2 are unused for kinds 0 and 1.
         */
        public int kind;
        public float x1, y1;
        public float x2, y2;
        public PathSegment(int kind,float x1,float y1,float x2,float y2) {

            this.kind = kind;
            this.x1 = x1; this.y1 = y1;
            this.x2 = x2; this.y2 = y2;
        }
    }


    @Override
    public final void reset() {
        if (path != null) {
            path.reset();
            path = null;
            segments = null;
        }
    }

    @Override
    public void backupBitmaps(Bitmap drawBackBuffer, Bitmap drawByte) {}

    /**
     * Last point taken into the curve, used as the next quadratic control point.
     */
    public float startX2,startY2;
    @Override
    public final void handleTouch(Bitmap newBitmap, Bitmap oldBitmap,
                            ViewPaint view, int action,float startX,float startY, Canvas... canvas) {
        super.handleTouch(newBitmap, oldBitmap, view, action, startX, startY, canvas);
        if (action == MotionEvent.ACTION_DOWN) {
            path = new Path();
            segments = new ArrayList<PathSegment>();
            startX2 = startX;
            startY2 = startY;
            view.invalidate();
            strokePaint.setPathEffect(null);
            // The second style draws the path filled, so a loop fills what it encloses.
            if (secondStyle) strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        else if (action == MotionEvent.ACTION_UP) {
            // Clearing dragX makes drawScaled return early until dragX is set again.
            dragX = null;
            if (downX != null && this.startX == startX && this.startY == startY) {
                //点没移动直接不处理
            }
            else if (path != null) {
                // Ends the stroke with a straight line to the last control point, because the
                // quadratic steps stop at midpoints.
                path.lineTo(startX2, startY2);
                PathSegment pathSegment = new PathSegment(1,
                        startX2,startY2,0,0);
                segments.add(pathSegment);

                drawToCanvases(newBitmap, 0, 0, 0, 0, canvas);
            }
            view.invalidate();

        } else if (action == MotionEvent.ACTION_MOVE) {
            if (downX != null && this.startX == startX && this.startY == startY) {
                //点没移动直接不处理
            }
            else {
                // A move with no path starts one here and sets only the control point; no moveTo
                // segment is recorded.
                if (path == null) {
                    path = new Path();
                    segments = new ArrayList<PathSegment>();
                    startX2 = startX;
                    startY2 = startY;
                }
                else if (downX != null) {
                    path.reset();
                    segments.clear();
                    path.moveTo(startX, startY);
                    PathSegment pathSegment = new PathSegment(0,
                            startX, startY, 0, 0);
                    segments.add(pathSegment);

                    downX = null;
                }
                float dx = Math.abs(startX - startX2);
                float dy = Math.abs(startY - startY2);
                // Moves under 4 units on both axes are dropped. Example: with control (10,10), a
                // move to (18,12) gives a quadTo ending at (14,11), and (18,12) becomes the next
                // control.
                if (dx >= 4 || dy >= 4) {
                    if (path != null) {
                        path.quadTo(startX2, startY2, (startX + startX2) / 2, (startY + startY2) / 2);
                        PathSegment pathSegment = new PathSegment(2,
                                startX2, startY2, (startX + startX2) / 2, (startY + startY2) / 2);
                        segments.add(pathSegment);
                        // When isTransparent() holds, the canvases are drawn on every added curve,
                        // not only on release.
                        if (isTransparent())
                            drawToCanvases(newBitmap, 0, 0, 0, 0, canvas);
                    }
                    startX2 = startX;
                    startY2 = startY;
                }
            }
            view.invalidate();

        }
    }



    @Override
    public boolean drawToCanvases(Bitmap newBitamp, float bitmapX, float bitmapY,float bitmapX2, float bitmapY2, Canvas... c) {

        // Draws with a copy, so clearing the path effect and setting the style leave paint
        // untouched; the bitmap and coordinate arguments are unused.
        Paint pathPaint = new Paint(paint);

        pathPaint.setPathEffect(null);
        if (secondStyle) pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (Canvas canvas:c)
            canvas.drawPath(path, pathPaint);
        return true;
    }
    @Override
    public final Bitmap drawScaled(Bitmap newBitmap, Canvas canvas) {
        if (isTransparent()) return null;
        if (dragX == null) return null;
        Path path = new Path();
        // Each coordinate is scaled by strokeScale; with a scale of 2, quadTo(10,10,14,11) becomes
        // quadTo(20,20,28,22).
        for (PathSegment pathSegment : segments) {
            if (pathSegment.kind == 0)
                path.moveTo(pathSegment.x1 * strokeScale, pathSegment.y1 * strokeScale);
            else if (pathSegment.kind == 1)
                path.lineTo(pathSegment.x1 * strokeScale, pathSegment.y1 * strokeScale);
            else if (pathSegment.kind == 2)
             path.quadTo(pathSegment.x1 * strokeScale, pathSegment.y1 * strokeScale,
                     pathSegment.x2 * strokeScale, pathSegment.y2 * strokeScale);
        }


        canvas.drawPath(path, strokePaint);
        return null;
    }

    @Override
    public void writeBuffers(Bitmap newBitmap, Bitmap oldBitmap, Canvas c, Canvas c1) {
        this.drawToCanvases(newBitmap, 0, 0, 0, 0, c, c1);
    }

    @Override
    public final void copyFrom(PaintLayer s) {
        super.copyFrom(s);
        PathBrush shape = (PathBrush)s;

        // Only path and secondStyle are copied here; segments keep this object's own value.
        this.path = new Path(shape.path);
        this.secondStyle = shape.secondStyle;
    }

}
