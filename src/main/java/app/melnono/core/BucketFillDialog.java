/*
 * Previews a bucket fill. Whenever the dialog's two values change, it discards the old preview
 * bitmap and fills a fresh scaled copy of the main bitmap from the tapped point. It then hands the
 * copy to the view to draw.
 */
package app.melnono.core;

import android.graphics.Bitmap;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.paint.DrawShapeYouqitong;
import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.ShapeBase;
import app.paint.ui.SilkEdgeSetDialog;

/**
 * The paint bucket's dialog for the point tapped on the canvas (pointX, pointY in view pixels): each
 * change of its values previews the fill on a scaled copy of the canvas.
 */
public final class BucketFillDialog extends SilkEdgeSetDialog {
	public final ActivityMain activity;
	public final int pointX, pointY;

	public BucketFillDialog(ActivityMain activity, int pointX, int pointY) {
		// Set before super, whose constructor already calls onValuesChanged.
		this.activity = activity;
		this.pointX = pointX;
		this.pointY = pointY;
		super(activity);
	}

	@Override
	public final void onValuesChanged(int silk, int edge) {
		ViewPaint view = activity.viewPaint;
		// The old preview is recycled before it is replaced, so repeated changes do not pile up
		// bitmaps.
		if (view.previewBitmap != null && !view.previewBitmap.isRecycled()) {
			view.previewBitmap.recycle();
		}
		Bitmap preview = ShapeBase.scaleBitmap(view.mainBitmap);
		// View pixels to bitmap pixels, then to the copy's pixels.
		float scale = (float) preview.getWidth() / view.mainBitmap.getWidth() / view.zoom;
		// The fill colour is the current paint colour; silk and edge come straight from the
		// dialog.
		DrawShapeYouqitong.floodFillBitmap(preview, null, (int) (pointX * scale), (int) (pointY * scale), silk, edge, view.currentPaint.getColor());
		view.previewBitmap = preview;
		view.invalidate();
	}
}
