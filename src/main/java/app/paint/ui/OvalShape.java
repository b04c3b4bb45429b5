/*
 * Oval variant of StrokeShape. drawScaledShape draws the stored start/end box multiplied by
 * scaleFactor, but only when hasBounds() is true, and drawShape ignores the corner radii.
 */
package app.paint.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class OvalShape extends StrokeShape {
    @Override
    public void drawScaledShape(Canvas canvas, float scaleFactor, Paint shapePaint) {
        if (hasBounds()) {

            canvas.drawOval(startX * scaleFactor,  startY * scaleFactor, endX * scaleFactor,endY * scaleFactor, shapePaint);
        }
    }

    @Override
    public void drawShape(Canvas canvas, float left, float top, float right, float bottom, int roundX, int roundY, Paint paint) {
        canvas.drawOval(left, top, right, bottom, paint);
    }
}
