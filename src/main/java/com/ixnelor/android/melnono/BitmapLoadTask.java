package com.ixnelor.android.melnono;

import ui.BackgroundTask;

/**
 * Worker threads reach ActivityMain through owner.owner.main.
 */
public final class BitmapLoadTask extends BackgroundTask {
	public BitmapLoadTask(ActivityMain.HistoryListener listener, ActivityMain activityMain, boolean modal, boolean cancelable) {
		super(activityMain, modal, cancelable); 
		this.owner = listener;
	}
	public final ActivityMain.HistoryListener owner; 
}
