/*
 * Runnable that repaints the main drawing surface by calling invalidate on the viewPaint view,
 * reached through the owner listener's activity.
 */
package com.ixnelor.android.melnono;

public final class InvalidateRunnable implements Runnable
{
	public final PaintRefreshListener owner;

	public InvalidateRunnable(PaintRefreshListener b)
	{
		owner = b;
	}

	@Override
	public final void run()
	{
		owner.activity.viewPaint.invalidate();
	}
}
