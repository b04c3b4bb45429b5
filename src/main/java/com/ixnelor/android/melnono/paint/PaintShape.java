/*
 * All geometry in the fields is in bitmap pixels; it is multiplied by ViewPaint.getSuofang() only
 * when the frame is shown on screen. render makes target from image (when hasSize is set) or else
 * from cropBitmap, in two passes. renderBitmap handles scale, fill, shadow, alpha and outline;
 * transformBitmap then handles rounding and flips, and fills anchor as a side effect. target must
 * exist before drawToCanvases can draw anything. The static helpers keep no state and take and
 * return bitmaps only.
 */
package com.ixnelor.android.melnono.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixnelor.android.melnono.ActivityMain;

import app.melnono.core.MelnonoApp;
import app.paint.ui.ShapeBase;

/**
 * The selection layer: a frame dragged on the canvas. Its pixels are lifted into
 * ActivityMain.selectionView, where they are moved and pinch-scaled; CropShapeAction then cuts them
 * into cropBitmap, render makes the target of them and drawToCanvases draws it at the frame's new
 * place. copyMode keeps the source pixels; a cut clears their place (setCanvases). SizedShape, an
 * inserted picture, draws its image the same way.
 */
public class PaintShape extends ShapeBase {
	/**
	 * disabled stops drawToCanvases from drawing, and flag turns on the corner rounding by level
	 * in render.
	 */
	public boolean copyMode, sizeChanged, changed, hasSize, disabled, flag;
	/**
	 * distanceX/Y move the target from the lifted place; mode holds the flips (1 left-right, 2
	 * up-down) and level the corner radius used while flag is set.
	 */
	public int distanceX, distanceY, mode, level, scaledWidth, scaledHeight, scaleMode, alignment, opacity;
	/**
	 * rotation is applied when the target is drawn (drawTarget), not when it is made; render
	 * passes 0 to transformBitmap.
	 */
	public float rotation, scale = 1.0f;
	/** Corners of the lifted area in bitmap pixels; null while nothing is lifted. */
	public PointF cropStart, cropEnd;
	/** Top-left of the target in bitmap pixels; scaledWidth/scaledHeight give its size. */
	public PointF startPoint, endPoint;
	/** Where the source's top-left lies in the target (transformBitmap). */
	public PointF anchor = new PointF();
	/**
	 * target is replaced on each render by what was made from image or cropBitmap.
	 */
	public Bitmap cropBitmap, image, target;

	/**
	 * The frame follows the finger; lifting it lifts the framed pixels, unless the frame is too
	 * small, which closes it.
	 */
	public void onTouchMain(Bitmap mainBitmap, Bitmap pathBitmap, ViewPaint view, int action, float x, float y, Canvas... canvas) {
		// The touch goes to ShapeBase first; the frame below is read from startX/endX and
		// startY/endY after that call.
		handleTouch(mainBitmap, pathBitmap, view, action, x, y, canvas);
		ActivityMain activity = (ActivityMain) view.getContext();
		// A new press closes any open shape panel and shows no frame yet.
		if (action == MotionEvent.ACTION_DOWN) {
			activity.closeShapePanel();
			return;
		}
		// min/max order the corners whichever way the drag went, and zoom maps them to view
		// pixels. For example, a frame from (110,70) back to (10,20) at zoom 2 shows as
		// (20,40)-(220,140).
		float zoom = view.getSuofang();
		activity.setSelectionRect(Math.min(startX, endX) * zoom, Math.min(startY, endY) * zoom, Math.max(startX, endX) * zoom, Math.max(startY, endY) * zoom);
		if (action == MotionEvent.ACTION_UP) {
			// With getMinSize() at 1, a 2x2 frame is kept, while a 1x50 frame closes the panel.
			if (Math.abs(endX - startX) > getMinSize() && Math.abs(endY - startY) > getMinSize()) {
				activity.updateSelection();
			} else {
				activity.closeShapePanel();
			}
		}
	}

	/**
	 * A cut clears the place its pixels were lifted from.
	 */
	public void setCanvases(Canvas mainCanvas, Canvas pathCanvas) {
		// pathCanvas is never touched, so callers may pass null, as drawScaled does.
		if (!copyMode) {
			Paint clear = new Paint();
			clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			// cropStart and cropEnd must be set before this runs; CLEAR turns the rectangle fully
			// transparent.
			mainCanvas.drawRect(cropStart.x, cropStart.y, cropEnd.x, cropEnd.y, clear);
		}
	}

	/**
	 * True for a cut, whose source area setCanvases clears; a copy leaves the canvas as it was.
	 */
	public boolean needsCanvasUpdate() {
		return !copyMode;
	}

	/**
	 * Frames of this size or less in either direction select nothing.
	 */
	public int getMinSize() {
		return 1;
	}

	public float getWidth() {
		return scaledWidth;
	}

	public float getHeight() {
		return scaledHeight;
	}

	public PointF getAnchor() {
		return anchor;
	}

	/**
	 * While a cut is lifted the canvas shows the hole it leaves.
	 */
	@Override
	public boolean drawsBitmap() {
		return !copyMode && cropStart != null;
	}

	@Override
	public Bitmap drawScaled(Bitmap mainBitmap, Canvas canvas) {
		if (!drawsBitmap()) {
			return null;
		}
		// The hole is drawn on a mutable copy, so mainBitmap itself is unchanged; the caller gets
		// the copy.
		Bitmap shown = mainBitmap.copy(mainBitmap.getConfig(), true);
		setCanvases(new Canvas(shown), null);
		return shown;
	}

	/**
	 * Makes the target of the lifted pixels (or of the picture) with the dialog's settings; a cut
	 * or copy goes to its lifted place moved by distanceX/Y, at width x height.
	 */
	public void render(ActivityMain activity, boolean scaled, int width, int height, int lineColor, int lineWidth, int fillColor, boolean filled, int shadowColor, int shadowRadius, int alpha, int blendMode) {
		// Without a size, the target starts at the lifted corner moved by the drag offset. For
		// example, cropStart (100,50), distance (30,-10) and width -80 give startPoint (130,40)
		// and scaledWidth 80. With hasSize, the earlier place and size are kept.
		if (!hasSize) {
			startPoint = new PointF(cropStart.x + distanceX, cropStart.y + distanceY);
			scaledWidth = Math.abs(width);
			scaledHeight = Math.abs(height);
		}
		// The source is image when hasSize is set and cropBitmap otherwise; whichever is chosen
		// must be non-null.
		Bitmap rendered = renderBitmap(activity, hasSize ? image : cropBitmap, activity.viewPaint.getSuofang(), scaled, width, height, lineColor, lineWidth, fillColor, filled, shadowColor, shadowRadius, alpha, blendMode);
		// Rotation is 0 here because drawTarget turns the target at draw time; mode 3 flips both
		// ways.
		target = transformBitmap(rendered, 0, (mode & 1) != 0, (mode & 2) != 0, flag ? level : 0, anchor);
	}

	@Override
	public boolean drawToCanvases(Bitmap newBitmap, float x1, float y1, float x2, float y2, Canvas... c) {
		// A false result tells the caller that nothing was drawn.
		if (target == null || disabled)
			return false;
		drawTarget(x1, y1, x2, y2, c);
		return true;
	}

	/**
	 * Draws the target into the rectangle, turned by rotation about its centre.
	 */
	public final void drawTarget(float x1, float y1, float x2, float y2, Canvas... c) {
		// Only the first canvas is drawn to; save and restore keep the rotation from carrying over
		// to later drawing on it.
		c[0].save();
		c[0].rotate(rotation, (x1 + x2) / 2, (y1 + y2) / 2);
		// The target is stretched into the rectangle with filtering, so the rectangle sets the
		// drawn size, not scaledWidth or scaledHeight.
		c[0].drawBitmap(target, null, new RectF(x1, y1, x2, y2), new Paint(Paint.FILTER_BITMAP_FLAG));
		c[0].restore();
	}

	/**
	 * The bitmap at width x height (signs dropped); the same bitmap when it has that size.
	 */
	public static Bitmap scaleBitmap(int width, int height, Bitmap bitmap) {
		// width and height may be negative, as render's are; a size of zero makes
		// createScaledBitmap throw.
		return Bitmap.createScaledBitmap(bitmap, Math.abs(width), Math.abs(height), true);
	}

	/**
	 * A new bitmap of the source, scaled to width x height when scaled is set, on the fill colour
	 * when filled, with its shadow, at alpha, and framed by a line of lineWidth.
	 */
	public static Bitmap renderBitmap(ActivityMain activity, Bitmap bitmap, float zoom, boolean scaled, int width, int height, int lineColor, int lineWidth, int fillColor, boolean filled, int shadowColor, int shadowRadius, int alpha, int blendMode) {
		Bitmap source = scaled ? scaleBitmap(width, height, bitmap) : bitmap;
		// The result is always a new bitmap in the app's config, the size of the source (scaled if
		// asked), and transparent unless it is filled.
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), MelnonoApp.bitmapConfig);
		Canvas canvas = new Canvas(result);
		if (filled) {
			canvas.drawColor(fillColor);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shadow has no offset and is cut off at the result's edges, since the result is not
		// enlarged for it.
		if (shadowRadius > 0) {
			paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
		}
		// alpha applies to the source and its shadow only, not to the fill colour or the outline.
		paint.setAlpha(alpha);
		canvas.drawBitmap(source, 0, 0, paint);
		if (lineWidth > 0) {
			Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
			line.setStyle(Paint.Style.STROKE);
			line.setStrokeWidth(lineWidth);
			line.setColor(lineColor);
			// The rectangle is inset by half the stroke so the whole line stays inside: lineWidth
			// 6 on a 100x50 result draws from (3,3) to (97,47).
			canvas.drawRect(lineWidth / 2f, lineWidth / 2f, result.getWidth() - lineWidth / 2f, result.getHeight() - lineWidth / 2f, line);
		}
		return result;
	}

	/**
	 * Rounds the corners, flips and turns the bitmap (the old one is recycled when a new one is
	 * made); anchor receives where the old top-left lies in the result.
	 */
	public static Bitmap transformBitmap(Bitmap bitmap, float rotation, boolean flipX, boolean flipY, int cornerRadius, PointF anchor) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (cornerRadius > 0) {
			Bitmap rounded = Bitmap.createBitmap(width, height, MelnonoApp.bitmapConfig);
			Canvas canvas = new Canvas(rounded);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// An opaque rounded rectangle is drawn first; SRC_IN then keeps only the bitmap's
			// pixels inside it.
			canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, 0, 0, paint);
			bitmap.recycle();
			bitmap = rounded;
		}
		Matrix matrix = new Matrix();
		// A flip is a -1 scale about the origin, which moves the image into negative space; the
		// mapped bounds show where it lands.
		matrix.setScale(flipX ? -1 : 1, flipY ? -1 : 1);
		matrix.postRotate(rotation);
		RectF bounds = new RectF(0, 0, width, height);
		matrix.mapRect(bounds);
		float[] corner = {0, 0};
		matrix.mapPoints(corner);
		// anchor is the image's old (0,0) corner measured from the top-left of the transformed
		// bounds. For example, flipX on a 200x100 bitmap maps the corner to (0,0) and the bounds'
		// left to -200, which gives anchor (200,0).
		anchor.set(corner[0] - bounds.left, corner[1] - bounds.top);
		// With no flip and no rotation, anchor is (0,0) and the bitmap (rounded or not) is
		// returned as it is.
		if (matrix.isIdentity()) {
			return bitmap;
		}
		// createBitmap with the matrix sizes the result to the mapped bounds.
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		bitmap.recycle();
		return result;
	}
}
