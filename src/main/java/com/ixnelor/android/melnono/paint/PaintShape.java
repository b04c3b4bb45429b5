package com.ixnelor.android.melnono.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.paint.ui.ShapeBase;

/**
 * The selection layer: a frame dragged on the canvas whose pixels can be moved and scaled.
 */
public abstract class PaintShape extends ShapeBase {
	/** Copy leaves the framed pixels in place; cut clears them. */
	public boolean copyMode;

	public abstract void onTouchMain(Bitmap mainBitmap, Bitmap pathBitmap, ViewPaint view, int action, float x, float y, Canvas... canvas);

	public abstract void setCanvases(Canvas mainCanvas, Canvas pathCanvas);
}
