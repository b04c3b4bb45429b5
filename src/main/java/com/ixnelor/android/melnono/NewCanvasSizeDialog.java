/*
 * Second step of making a new canvas: once a size is confirmed, it is carried to the colour step
 * through the listener's activity.
 */
package com.ixnelor.android.melnono;

import app.melnono.core.CanvasSizeDialog;

public final class NewCanvasSizeDialog extends CanvasSizeDialog
{
	/**
	 * The only link back to the activity; onSizeConfirmed reaches pickColor through it.
	 */
	public final ActivityMain.NewCanvasListener listener;

	public NewCanvasSizeDialog(ActivityMain.NewCanvasListener listener, ActivityMain context, int width, int height)
	{
		// Set before super so the field is already assigned if the dialog constructor calls back
		// into this object.
		this.listener = listener;
		super(context, width, height);
	}

	/**
	 * The background colour is asked for next; NewCanvasColorListener then writes the size and the
	 * colour and builds the new canvas.
	 */
	@Override
	protected final void onSizeConfirmed()
	{
		listener.activity.pickColor(new NewCanvasColorListener(this, getSelectedSize()));
	}
}
