/*
 * Live preview for a seek-bar effect. Each value change frees the old preview and takes
 * ShapeBase.scaleBitmap of the main bitmap. It then runs SketchPreview on that bitmap and shows it
 * as ViewPaint's previewBitmap. Percentage 0 gives a radius of 0.
 */
package com.ixnelor.android.melnono;

import android.graphics.Bitmap;

import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.ShapeBase;
import app.paint.ui.SketchPreview;
import app.paint.ui.SeekValueDialog;

/**
 * Dialog whose value changes rebuild the glowing preview of the main bitmap.
 */
public final class SketchPreviewDialog extends SeekValueDialog
{
	public final ToolsPopup owner;

	public SketchPreviewDialog(ToolsPopup owner, ActivityMain activity)
	{
		// Assigned before super, so owner is already set if SeekValueDialog's constructor calls
		// back into this object.
		this.owner = owner;
		super(activity);
	}

	@Override
	public final void onValueChanged(int percentage)
	{
		final ViewPaint paint = this.owner.owner.activity.viewPaint;
		// Stored points are dropped on every value change, before the preview is rebuilt.
		paint.points.clear();
		{
			final Bitmap bitmapToRecycle = paint.previewBitmap;
			// The old preview is recycled before it is replaced; one already recycled is skipped.
			if (bitmapToRecycle != null && !bitmapToRecycle.isRecycled())
			{
				bitmapToRecycle.recycle();
			}
		}
		final Bitmap bitmap = paint.mainBitmap;
		final Bitmap originalGlowBitmap = ShapeBase.scaleBitmap(bitmap);
		// The glow radius is scaled to the copy's width. For example, percentage 40 with main
		// width 2000 and copy width 500 gives 10.
		SketchPreview.apply(originalGlowBitmap,
				(int) ((float) originalGlowBitmap.getWidth() * percentage / (float) bitmap.getWidth()),
				percentage
		);
		// previewBitmap now holds this bitmap, and the next value change recycles it.
		paint.previewBitmap = originalGlowBitmap;
		paint.invalidate();
	}
}
