package com.ixnelor.android.melnono;

import app.melnono.core.CanvasSizeDialog;

public final class ShapeSizeTask extends CanvasSizeDialog
{
	public final ActivityMain.SizeDialogOwner owner2;

	public ShapeSizeTask(ActivityMain.SizeDialogOwner a, ActivityMain context, int width, int height)
	{
		// Set before super so the field is already assigned if the dialog constructor calls back
		// into this object.
		this.owner2 = a;
		super(context, width, height);
	}

	/**
	 * The background colour is asked for next; SaveResultListener then writes the size and the
	 * colour and builds the new canvas.
	 */
	@Override
	protected final void onSizeConfirmed()
	{
		owner2.activity.pickColor(new SaveResultListener(this, getSelectedSize()));
	}
}
