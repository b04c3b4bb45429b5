/*
 * Last step of inserting a picture. Cancel frees the picked bitmap and tells ActivityMain. Confirm
 * copies the bitmap, caps the copy's size to the drawing area, writes the dialog's settings onto
 * the canvas's SizedShape and renders it on a RenderThread behind a loading dialog. Both paths
 * recycle the bitmap they were given, so only one of them may run for a dialog.
 */
package com.ixnelor.android.melnono;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.ImageSetDialog;
import app.paint.ui.ImageSettings;
import app.paint.ui.SizedShape;

import app.melnono.core.RenderThread;

import app.util.LoadingDialog;
import util.ThumbnailUtil;

/**
 * The picture tool's dialog: places the picked picture, which it owns, on the canvas.
 */
public final class PictureInsertDialog extends ImageSetDialog
{
	/**
	 * The pick listener whose activity receives both the cancel and the confirmed result.
	 */
	public final ActivityMain.PicturePickListener owner;
	public final Bitmap bitmap;

	public PictureInsertDialog(ActivityMain.PicturePickListener owner, ActivityMain activity, ImageSettings paintStyle, int minWidth,
			int minHeight, Bitmap bitmap)
	{
		// Set before super so the field is already assigned if the dialog constructor calls back
		// into this object.
		this.owner = owner;
		this.bitmap = bitmap;
		super(activity, paintStyle, minWidth, minHeight);
	}

	@Override
	public final void onCancelled()
	{
		// This dialog owns the bitmap it was given, so it must not be used after cancel.
		this.bitmap.recycle();
		ActivityMain.onImageInsertCancelled(this.owner.activity);
	}

	@Override
	public final void onConfirmed()
	{
		ActivityMain main = this.owner.activity;
		// The copy is a new ARGB_8888 bitmap whatever the source config was. The source is
		// recycled right after the copy is made.
		final Bitmap originalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(originalBitmap).drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();
		// The preview is capped at the drawing area's pixel count. For example, a 1080x1920 area
		// allows at most 2,073,600 pixels.
		Bitmap previewBitmap = ThumbnailUtil
				.scaleToMaxPixels(originalBitmap, main.drawingArea.getHeight() * main.drawingArea.getWidth(), true);
		{
			ViewPaint paint = main.viewPaint;
			// The current draw shape must be a SizedShape, or this cast throws.
			SizedShape sizedShape = (SizedShape) paint.getDrawShape();
			main.applyStyle(ImageSettings.getInstance(), this.selectedShape);
			sizedShape.scaleMode = getScaleMode();
			sizedShape.alignment = getAlignment();
			sizedShape.rotation = getRotation();
			sizedShape.opacity = getAlphaValue();
			// The size comes from the dialog, not from the bitmap, so the picture is rendered at
			// the size chosen there.
			sizedShape.width = getImageWidth();
			sizedShape.height = getImageHeight();
			LoadingDialog progressDialog = new LoadingDialog(main);
			// Shown before the render thread starts, and handed to that thread.
			progressDialog.show();
			new RenderThread(main, sizedShape, previewBitmap, this, progressDialog).start();
		}
	}
}
