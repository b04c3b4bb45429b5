/*
 * Draws a dragged rectangle as the live preview and, once the parameter dialog has rendered
 * shapeBitmap and set shapeOffset, stamps that bitmap onto the canvases through a Camera rotation
 * matrix. handleTouch lets ShapeBase track the drag, then on release fills the shared
 * ImageSettings with the drag's corner and size and opens RectSizeDialogImpl. Subclasses override
 * drawShape and drawScaledShape for their own outlines.
 */
package app.paint.ui;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import app.melnono.core.RectSizeDialogImpl;

import com.ixnelor.android.melnono.PaintRefreshListener;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.paint.ViewPaint;

/**
 * Rectangle outline, and the base of the other dragged shapes. A drag shows the shape; letting go
 * opens the shape parameter dialog (RectSizeDialog), whose OK renders the shape into shapeBitmap,
 * and drawToCanvases then puts that on the canvas.
 */
public class StrokeShape extends ShapeBase {
	/**
	 * Set by the parameter dialog: alpha 0 to 1, rotations in degrees, shadow and blur in pixels.
	 */
	public float alpha = 1.0f, xRotation, yRotation, zRotation;
	public int blurRadius, shadowDx, shadowDy, shadowRadius;
	/**
	 * The rendered shape, and the place of its top-left corner in view pixels (bitmap pixels times
	 * strokeScale).
	 */
	public Bitmap shapeBitmap;
	public PointF shapeOffset;

	public float getStrokeWidth() {
		return paint.getStrokeWidth();
	}

	/**
	 * True once a drag has given the shape its second corner.
	 */
	public final boolean hasBounds() {
		return dragX != null;
	}

	/**
	 * Draws the shape between the two corners; roundX and roundY are the corner radii.
	 */
	public void drawShape(Canvas canvas, float left, float top, float right, float bottom, int roundX, int roundY, Paint paint) {
		// roundX and roundY become the corner radii; 0 and 0 give square corners.
		canvas.drawRoundRect(left, top, right, bottom, roundX, roundY, paint);
	}

	/**
	 * Draws the dragged shape onto the view, its corners multiplied by scaleFactor.
	 */
	public void drawScaledShape(Canvas canvas, float scaleFactor, Paint shapePaint) {
		if (hasBounds()) {
			// The preview is a plain rectangle whatever the corner radii; bitmap corners times
			// scaleFactor give view pixels, so startX 10 at scale 4 lands at 40.
			canvas.drawRect(startX * scaleFactor, startY * scaleFactor, endX * scaleFactor, endY * scaleFactor, shapePaint);
		}
	}

	@Override
	public final Bitmap drawScaled(Bitmap bitmap, Canvas canvas) {
		drawScaledShape(canvas, strokeScale, strokePaint);
		return null;
	}

	/**
	 * Puts shapeBitmap on the canvases with the dialog's alpha and rotations about its centre. A
	 * transparent line colour erases: the shape is cut out of the canvas.
	 */
	@Override
	public boolean drawToCanvases(Bitmap bitmap, float x1, float y1, float x2, float y2, Canvas... canvases) {
		float halfWidth = shapeBitmap.getWidth() / 2.0f;
		float halfHeight = shapeBitmap.getHeight() / 2.0f;
		Camera camera = new Camera();
		camera.rotateX(xRotation);
		camera.rotateY(yRotation);
		camera.rotateZ(zRotation);
		Matrix matrix = new Matrix();
		camera.getMatrix(matrix);
		// The steps run as: move the bitmap centre to the origin, rotate by the camera, then move
		// it to its place; without this first step the rotation would pivot on the top-left
		// corner.
		matrix.preTranslate(-halfWidth, -halfHeight);
		// shapeOffset is in view pixels, so dividing by strokeScale gives bitmap pixels: offset
		// (40, 20) at strokeScale 2 with a 100 by 50 bitmap puts the centre at (70, 35) and the
		// corner at (20, 10).
		matrix.postTranslate(shapeOffset.x / strokeScale + halfWidth, shapeOffset.y / strokeScale + halfHeight);
		Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// An alpha of 0.5 gives 127.
		bitmapPaint.setAlpha((int) (alpha * 255));
		if (isTransparent()) {
			bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		}
		for (Canvas canvas : canvases) {
			canvas.drawBitmap(shapeBitmap, matrix, bitmapPaint);
		}
		return true;
	}

	@Override
	public void handleTouch(Bitmap b, Bitmap b2, ViewPaint view, int type, float x, float y, Canvas... others) {
		super.handleTouch(b, b2, view, type, x, y, others);
		// Letting go of a drag asks for the shape's exact values; a tap that never moved asks
		// nothing. Width and height keep the drag's direction.
		if (type == MotionEvent.ACTION_UP && hasBounds()) {
			ImageSettings values = ImageSettings.getInstance();
			values.left = (int) startX;
			values.top = (int) startY;
			// right and bottom carry width and height, negative after a drag up or left: start 50
			// and end 20 give -30.
			values.right = (int) (endX - startX);
			values.bottom = (int) (endY - startY);
			String title = view.getResources().getString(R.string.juxingcanshu);
			// Ovals and lines have no corners to round.
			boolean showRound = !(this instanceof OvalShape || this instanceof LineShape);
			// settings must be a PaintRefreshListener; the canvas bitmap's width and height go to
			// the dialog with the values.
			new RectSizeDialogImpl((PaintRefreshListener) settings, title, showRound, values, b.getWidth(), b.getHeight()).show();
		}
		// Redraws on every touch so the dragged rectangle follows the finger.
		view.invalidate();
	}
}
