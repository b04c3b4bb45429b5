/*
 * Live transparency preview: each change recycles the last previewBitmap, applies
 * TransparencyEffect at the given value to ShapeBase.scaleBitmap of the main bitmap, and shows the
 * result.
 */
package com.ixnelor.android.melnono;

import android.graphics.Bitmap;

import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.TransparencyEffect;
import app.paint.ui.ShapeBase;
import app.paint.ui.TransparencySetDialog;

public final class TransparencyPreviewDialog extends TransparencySetDialog {

	public TransparencyPreviewDialog(ToolsPopup listener, ActivityMain activityMain) {
		super(activityMain);
		// Assigned after super, so owner is null while TransparencySetDialog's constructor runs.
		this.owner = listener;
	}
	public final ToolsPopup owner;
	@Override
	public final void onTransparencyChanged(int value) {
		ViewPaint viewPaint = owner.owner.activity.viewPaint;
		Bitmap bitmap = viewPaint.previewBitmap;
		if (bitmap != null && !bitmap.isRecycled()) {
			viewPaint.previewBitmap.recycle();
		}
		bitmap = ShapeBase.scaleBitmap(viewPaint.mainBitmap);
		TransparencyEffect.applyTransparency(value, bitmap);
		viewPaint.previewBitmap = bitmap;
		viewPaint.invalidate();
	}

}
