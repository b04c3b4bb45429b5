/*
 * A PaintShape that reports its width and height from two public int fields and marks itself as
 * sized in the constructor. It passes the four coordinates to drawTarget unless it has no target
 * or is disabled, and it has no scaled drawing.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixnelor.android.melnono.paint.PaintShape;

// 带尺寸的形状：暴露 width/height。
public final class SizedShape extends PaintShape {

    public int width;
    public int height;
    public SizedShape() {
        hasSize = true;
    }

    @Override
    public final float getWidth() {
        return width;
    }

    @Override
    public final float getHeight() {
        return height;
    }
    @Override
    public final boolean drawToCanvases(Bitmap newBitmap, float bitmapX, float bitmapY, float bitmapX2, float bitmapY2, Canvas... c) {

        if (target == null|| disabled)
            return false;
        drawTarget(bitmapX, bitmapY, bitmapX2, bitmapY2, c);


        return true;
    }



    @Override
    public final Bitmap drawScaled(Bitmap newBitmap, Canvas canvas) {
        // Always returns null; this shape draws nothing in scaled mode.
        return null;
    }

    @Override
    public final PointF getAnchor() {
        return anchor;
    }
}
