/*
 * Draws a straight stroke, either live between two given points or, as a stored shape, from its
 * start to its end scaled by a factor. Before drawing, both paths copy the join and cap of the
 * shape's own paint onto the paint passed in.
 */
package app.paint.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 直线绘图
 * 
 */
public final class LineShape extends StrokeShape {
	/**
	 * 绘制一条直线
	 */
	@Override
	public final void drawShape(Canvas c, float fromX, float fromY, float toX, float toY, int roundX, int roundY, Paint fromPaint) {
		fromPaint.setStrokeJoin(paint.getStrokeJoin());
		fromPaint.setStrokeCap(paint.getStrokeCap());
		c.drawLine(fromX, fromY, toX, toY, fromPaint);
	}

	@Override
	public final void drawScaledShape(Canvas c, float suofang, Paint fromPaint) {
		// Nothing is drawn unless hasBounds allows it.
		if (hasBounds()) {
			fromPaint.setStrokeJoin(paint.getStrokeJoin());
			fromPaint.setStrokeCap(paint.getStrokeCap());
			// Example: with suofang 2, a line from (10,5) to (30,5) is drawn from (20,10) to
			// (60,10).
			c.drawLine(startX * suofang, startY * suofang, endX * suofang, endY * suofang, fromPaint);
		}

	}
}
