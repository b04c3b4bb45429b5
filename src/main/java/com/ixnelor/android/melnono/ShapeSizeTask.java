package com.ixnelor.android.melnono;

import app.melnono.core.CanvasSizeDialog;

public final class ShapeSizeTask extends CanvasSizeDialog
{
	public final ActivityMain.ShapeSizeListener owner2;

	public ShapeSizeTask(ActivityMain.ShapeSizeListener a, ActivityMain context, int width, int height)
	{
		// Set before super so the field is already assigned if the dialog constructor calls back
		// into this object.
		this.owner2 = a;
		super(context, width, height);
	}
}
