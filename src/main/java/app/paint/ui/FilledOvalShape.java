/*
 * Fills the oval by forcing FILL_AND_STROKE with a 1 pixel stroke on the paint before each of the
 * two draw paths reaches OvalShape, so the shape is filled and its outline stays thin whatever
 * width was set.
 */
package app.paint.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Oval whose stroke is always 1 pixel, whatever width the paint carries.
 */
public final class FilledOvalShape extends OvalShape {
    @Override
    public final float getStrokeWidth() {
        return 1.0f;
    }

    @Override
    public final void drawScaledShape(Canvas canvas, float scaleFactor, Paint paint) {
        // Nothing is drawn until the shape has bounds.
        if (hasBounds()) {
            // A null paint is passed on as is here, but drawShape below dereferences it and needs a
            // non-null one.
            if (paint != null) {
                // This changes the caller's paint, and the style and width stay set after the
                // call.
                paint.setStrokeWidth(1.0f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            super.drawScaledShape(canvas, scaleFactor, paint);
        }
    }

    @Override
    public final void drawShape(Canvas canvas, float left, float top, float right, float bottom, int roundX, int roundY, Paint paint) {
        // Sets the caller's paint before delegating, the same way drawScaledShape does, so both
        // paths draw alike.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.0f);
        super.drawShape(canvas, left, top, right, bottom, roundX, roundY, paint);
    }
}
