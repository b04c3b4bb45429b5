/*
 * volatile makes a change visible across threads even without the lock; the lock is needed only
 * for wait and notify.
 */
package util;

/**
 * Tells a worker thread to stop. It is also the monitor the thread waits on while idle, so setting
 * it and notifying under its lock wakes the thread to see the change.
 */
public final class CancelFlag
{
	public volatile boolean cancelled;
	
	public CancelFlag(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
