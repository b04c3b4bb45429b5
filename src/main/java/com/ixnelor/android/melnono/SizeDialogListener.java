package com.ixnelor.android.melnono;

import app.melnono.core.CanvasSizeDialog;

import adhost.ProceedCallback;


public final class SizeDialogListener implements ProceedCallback
{
	public final ActivityMain.SizeDialogOwner owner;

	public SizeDialogListener(ActivityMain.SizeDialogOwner b)
	{
		owner = b;
	}

	@Override
	public final void proceed()
	{
		ActivityMain a = owner.activity;
		// The mode is set before the resize dialog is built.
		a.sizeDialogMode = 2;
		// The dialog starts from the drawing area's current width and height.
		CanvasSizeDialog dialog = new ShapeSizeTask(owner, a, a.drawingArea.getWidth(), a.drawingArea.getHeight());
		dialog.show();
	}
}
