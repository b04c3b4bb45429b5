/*
 * When proceed is called, this puts the main activity into size-dialog mode 2 and opens a
 * NewCanvasSizeDialog that starts from the drawing area's current width and height.
 */
package com.ixnelor.android.melnono;

import app.melnono.core.CanvasSizeDialog;

import adhost.ProceedCallback;


public final class SizeDialogListener implements ProceedCallback
{
	public final ActivityMain.NewCanvasListener owner;

	public SizeDialogListener(ActivityMain.NewCanvasListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void proceed()
	{
		ActivityMain activity = owner.activity;
		activity.sizeDialogMode = 2;
		// The sizes are read when proceed runs, so they are 0 if the drawing area has not been
		// laid out yet.
		CanvasSizeDialog dialog = new NewCanvasSizeDialog(owner, activity, activity.drawingArea.getWidth(), activity.drawingArea.getHeight());
		dialog.show();
	}
}
