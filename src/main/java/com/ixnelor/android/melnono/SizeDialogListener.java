package com.ixnelor.android.melnono;

import app.melnono.core.CanvasResizeDialog;

import adhost.ProceedCallback;

import dialogs.BaseDialog;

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
		ActivityMain a = owner.outer;
		// The mode is set before the resize dialog is built.
		a.sizeDialogMode = 2;
		// The dialog starts from the drawing area's current width and height.
		BaseDialog dialog = new CanvasResizeDialog(a, a, a.drawingArea.getWidth(), a.drawingArea.getHeight());
		dialog.show();
	}
}
