/*
 * Draws a single dot at the chosen stroke size, scaled by the view's zoom. It styles the dot with
 * a copy of the paint in use and its shader, and shows the bitmap in the activity's previewView.
 * The view is pinned near the parent's top-left corner and resized to the dot each time the size
 * changes.
 */
package com.ixnelor.android.melnono;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnelor.android.melnono.paint.ShaderType;
import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.LineSizeDialog;

/**
 * Previews the chosen stroke size as a single round dot drawn with a copy of the current paint.
 */
public final class LineSizePreviewDialog extends LineSizeDialog {
	public LineSizePreviewDialog(ActivityMain.LineSizeListener listener, ActivityMain activityMain) {
		// Set before super, since the dialog's constructor already calls applySize, which reads it.
		this.owner = listener;
		super(activityMain);
	}
	public final ActivityMain.LineSizeListener owner;
	@Override
	public final void applySize(int selectedSize) {
		// Size 0 shows no preview and avoids creating a zero-sized bitmap.
		if (selectedSize == 0) {
			return;
		}
		// Bitmap side in pixels, for example scale 1.5 at size 20 gives 30.
		int width = (int)(owner.activity.viewPaint.getSuofang() * selectedSize);
		Canvas canvas = new Canvas();
		// The bitmap is a square as wide as the stroke, so a dot with that stroke width fills it
		// edge to edge.
		Bitmap dot = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(dot);
		// Paint's copy constructor makes a separate Paint, so the changes below leave the drawing
		// paint untouched.
		Paint paint = new Paint(owner.activity.viewPaint.getPaint());
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		// A round cap makes drawPoint draw a circle with a diameter equal to the stroke width, not
		// a square.
		paint.setStrokeCap(Paint.Cap.ROUND);
		// A fully transparent paint is previewed as opaque black, with no xfermode or shadow, so
		// the dot stays visible.
		if (((paint.getColor() >> 24) & 255) == 0) {
			paint.setAlpha(255);
			paint.setXfermode(null);
			paint.setShadowLayer(0, 0, 0, 0);
			paint.setColor(Color.BLACK);
		} else {
			ViewPaint viewPaint = owner.activity.viewPaint;
			// The shader bounds match the dot bitmap, from (0,0) to (width,width).
			ShaderType.updateShader(paint, viewPaint.useShader, viewPaint.getShaderType(), owner.activity.viewPaint.getShaderColors(), 0, 0, width, width);
		}
		paint.setStrokeWidth(width);
		// Integer division: width 31 puts the centre at 15.
		float center = width / 2;
		canvas.drawPoint(center, center, paint);
		// The cast requires previewView to be a child of a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.activity.previewView.getLayoutParams();
		// The margin of -width and the translation of width+100 cancel out, so the preview sits
		// 100 px right of and below the parent's origin.
		layoutParams.topMargin = -width;
		layoutParams.leftMargin = -width;
		owner.activity.previewView.setLayoutParams(layoutParams);
		owner.activity.previewView.setTranslationX(width + 100);
		owner.activity.previewView.setTranslationY(width + 100);
		// The view's size matches the bitmap, so the dot shows unscaled.
		owner.activity.previewView.setFixedSize(width, width);
		owner.activity.previewView.setVisibility(View.VISIBLE);
		owner.activity.showPreview(dot);
	}
}
