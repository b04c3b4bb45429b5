/*
 * Crop action for the shape panel. Cancel closes the panel. Confirm applies the style and closes
 * the panel, then turns the selection frame into a crop rectangle clamped to the main bitmap. It
 * cuts that region out and scales it into the shape's cropBitmap, copies the action's mode, flag,
 * level and rotation onto the draw shape, and starts a PaintThread with a loading dialog.
 */
package com.ixnelor.android.melnono;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.ixnelor.android.melnono.paint.PaintShape;
import com.ixnelor.android.melnono.paint.ViewPaint;

import app.melnono.core.PaintThread;
import app.paint.ui.ImageSettings;
import app.paint.ui.ShapeAction;
import app.util.LoadingDialog;

public final class CropShapeAction extends ShapeAction {
	public CropShapeAction(ActivityMain.CropListener listener, ActivityMain activityMain, String shapeType, ImageSettings paintStyle, int width, int height) {
		super(activityMain, shapeType, paintStyle, width, height);
		owner = listener;
	}

	public final ActivityMain.CropListener owner;

	@Override
	public final void onCancelled() {
		owner.activity.closeShapePanel();
	}

	@Override
	public final void onConfirmed() {
		ActivityMain activityMain = owner.activity;
		// Read before applyStyle and closeShapePanel run; this same object later gets mode, flag,
		// level and rotation.
		PaintShape drawShape = (PaintShape) activityMain.viewPaint.getDrawShape();
		activityMain.applyStyle(ImageSettings.getInstance(), selectedShape);
		activityMain.closeShapePanel();
		// Indices 0 and 1 hold left and top, 2 and 3 hold width and height, and 4 and 5 are passed
		// to scaleBitmap as the target size.
		int[] selection = getSelection();
		int frameLeft = selection[0];
		int frameTop = selection[1];
		int frameRight = selection[0] + selection[2];
		int frameBottom = selection[1] + selection[3];
		int distanceX = getDistanceX();
		int distanceY = getDistanceY();
		// Two handleTouch calls, with 0 and then 1, at the frame's top-left and bottom-right
		// corners set the shape's start and end points.
		ViewPaint viewPaint = activityMain.viewPaint;
		((PaintShape) viewPaint.drawShape).handleTouch(viewPaint.mainBitmap, viewPaint.pathBitmap, viewPaint, 0, frameLeft, frameTop, viewPaint.mainCanvas);
		((PaintShape) viewPaint.drawShape).handleTouch(viewPaint.mainBitmap, viewPaint.pathBitmap, viewPaint, 1, frameRight, frameBottom, viewPaint.mainCanvas);
		PaintShape paintShape = (PaintShape) viewPaint.drawShape;
		paintShape.distanceX = distanceX;
		paintShape.distanceY = distanceY;
		Bitmap bitmap = viewPaint.mainBitmap;
		// min and max order the corners whichever way they were given, and each edge is then
		// clamped to the bitmap. For example, start (-20,50) and end (300,900) on a 500x800 bitmap
		// give left 0, top 50, right 300, bottom 800, so the crop is 300x750.
		float left = Math.min(paintShape.startX, paintShape.endX);
		float top = Math.min(paintShape.startY, paintShape.endY);
		float right = Math.max(paintShape.startX, paintShape.endX);
		float bottom = Math.max(paintShape.startY, paintShape.endY);
		if (left < 0.0f) {
			left = 0.0f;
		}
		if (top < 0.0f) {
			top = 0.0f;
		}
		if (right < 0.0f) {
			right = 0.0f;
		}
		if (bottom < 0.0f) {
			bottom = 0.0f;
		}
		if (left > bitmap.getWidth()) {
			left = bitmap.getWidth();
		}
		if (top > bitmap.getHeight()) {
			top = bitmap.getHeight();
		}
		if (right > bitmap.getWidth()) {
			right = bitmap.getWidth();
		}
		if (bottom > bitmap.getHeight()) {
			bottom = bitmap.getHeight();
		}
		float cropWidth = right - left;
		float cropHeight = bottom - top;
		paintShape.cropStart = new PointF(left, top);
		paintShape.cropEnd = new PointF(right, bottom);
		if ((paintShape.cropBitmap != null) && (!paintShape.cropBitmap.isRecycled())) {
			paintShape.cropBitmap.recycle();
		}
		// A new crop is cut only when both sides exceed the shape's minimum size.
		if ((cropWidth > paintShape.getMinSize()) && (cropHeight > paintShape.getMinSize())) {
			Bitmap cropped;
			// the whole bitmap is selected: copy it instead of cutting a region
			if (paintShape.cropStart.x == 0.0f && paintShape.cropStart.y == 0.0f && cropWidth == bitmap.getWidth() && cropHeight == bitmap.getHeight()) {
				cropped = bitmap.copy(bitmap.getConfig(), true);
			} else {
				cropped = Bitmap.createBitmap(bitmap, (int) paintShape.cropStart.x, (int) paintShape.cropStart.y, (int) cropWidth, (int) cropHeight);
			}
			paintShape.cropBitmap = PaintShape.scaleBitmap(selection[4], selection[5], cropped);
		}
		drawShape.mode = getMode();
		drawShape.flag = getFlag();
		drawShape.level = getLevel();
		drawShape.rotation = getRotation();
		// The loading dialog is shown first and handed to the PaintThread.
		LoadingDialog loadingDialog = new LoadingDialog(activityMain);
		loadingDialog.show();
		new PaintThread(activityMain, drawShape, this, selection, distanceX, distanceY, loadingDialog).start();
	}
}
