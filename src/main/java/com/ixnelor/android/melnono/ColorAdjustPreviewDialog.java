/*
 * Shows a live preview while hue, saturation and lightness are adjusted. Each applyFilter call
 * drops the previous preview bitmap and rebuilds it from the main bitmap through
 * ShapeBase.scaleBitmap. It applies the HSL effect to that bitmap and stores it as the view's
 * preview, so settings never stack on one another.
 */
package com.ixnelor.android.melnono;

import android.graphics.Bitmap;

import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.ColorAdjustEffect;
import app.paint.ui.ColorAdjustDialog;
import app.paint.ui.ShapeBase;

public final class ColorAdjustPreviewDialog extends ColorAdjustDialog {

	public ColorAdjustPreviewDialog(ToolsPopup listener, ActivityMain activityMain) {
		super(activityMain);
		this.owner = listener;
	}

	public final ToolsPopup owner;

	@Override
	public final void applyFilter(float hue, float saturation, float lightness) {
		ViewPaint viewPaint = owner.owner.activity.viewPaint;
		Bitmap bitmap = viewPaint.previewBitmap;
		// Recycling frees the old preview's pixel memory before the field is replaced; the
		// isRecycled check skips a bitmap that is already freed.
		if (bitmap != null && !bitmap.isRecycled()) {
			viewPaint.previewBitmap.recycle();
		}
		bitmap = ShapeBase.scaleBitmap(viewPaint.mainBitmap);
		ColorAdjustEffect.applyHsl(bitmap, hue, saturation, lightness);
		viewPaint.previewBitmap = bitmap;
		// Forces the view to redraw with the new preview.
		viewPaint.invalidate();
	}
}
