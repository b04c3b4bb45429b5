/*
 * Previews the cutout's flood fill with the dialog's current settings. Each onApply recycles the
 * old preview bitmap and builds a new one from the main bitmap through ShapeBase.scaleBitmap. It
 * flood-fills that bitmap and makes it the view's preview, so each preview starts from the main
 * image.
 */
package com.ixnelor.android.melnono;

import android.graphics.Bitmap;

import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.CutoutSettingsDialog;
import app.paint.ui.FloodFillShape;
import app.paint.ui.ShapeBase;

public final class CutoutPreviewDialog extends CutoutSettingsDialog {
	public CutoutPreviewDialog(ToolsPopup listener, ActivityMain activityMain, String title) {
		// Assigned before the super call, so owner is already set while the superclass constructor
		// runs.
		this.owner = listener;
		super(activityMain, title);
	}
	public final ToolsPopup owner;
	@Override
	public final void onApply(int tolerance, int edgeThickness, int edgeColor, int[] fillColors) {
		ViewPaint viewPaint = owner.owner.activity.viewPaint;
		Bitmap bitmap = viewPaint.previewBitmap;
		if (bitmap != null && !bitmap.isRecycled()) {
			viewPaint.previewBitmap.recycle();
		}
		bitmap = ShapeBase.scaleBitmap(viewPaint.mainBitmap);
		// The argument order differs from onApply's: the fill colours come before the edge colour
		// here.
		FloodFillShape.floodFill(bitmap, tolerance, edgeThickness, fillColors, edgeColor);
		viewPaint.previewBitmap = bitmap;
		viewPaint.invalidate();
	}
}
