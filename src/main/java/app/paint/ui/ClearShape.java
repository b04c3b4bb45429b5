/*
 * A drawing step that wipes a width-by-height rectangle, starting at the top-left, from both
 * buffers it is given.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Reset: clears both canvases of width x height to transparent, so the background shows; one
 * undoable step whose buffers ShapeBase backs up.
 */
public final class ClearShape extends ShapeBase {
    public int width;
    public int height;

    /**
     * Leaves width and height at 0, so it clears nothing until copyFrom fills them in.
     */
    public ClearShape() {
    }

    public ClearShape(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeBuffers(Bitmap b, Bitmap b2, Canvas c, Canvas c2) {
        Paint clear = new Paint();
        // CLEAR writes transparent pixels whatever the paint colour, which drawing with a
        // transparent colour normally would not.
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        c.drawRect(0, 0, width, height, clear);
        c2.drawRect(0, 0, width, height, clear);
    }

    @Override
    public void copyFrom(PaintLayer p) {
        super.copyFrom(p);
        // p must be a ClearShape, or this cast throws after the base fields are already copied.
        width = ((ClearShape) p).width;
        height = ((ClearShape) p).height;
    }
}
