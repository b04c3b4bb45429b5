package com.ixnelor.android.melnono;

public final class InvalidateRunnable implements Runnable
{
	public final ActivityMain.PaintRefreshListener owner;

	public InvalidateRunnable(ActivityMain.PaintRefreshListener b)
	{
		owner = b;
	}

	/**
	 * Only redraws the paint view of the activity that owns the listener.
	 */
	@Override
	public final void run()
	{
		owner.outer.viewPaint.invalidate();
	}
}
