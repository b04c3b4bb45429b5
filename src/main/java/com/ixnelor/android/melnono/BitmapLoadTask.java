package com.ixnelor.android.melnono;

import app.paint.ui.ResetMenuPopup;

/**
 * Worker threads reach ActivityMain through owner.owner.activity.
 */
public final class BitmapLoadTask extends ResetMenuPopup {
	public BitmapLoadTask(ActivityMain.HistoryListener listener, ActivityMain activityMain, boolean modal, boolean cancelable) {
		super(activityMain, modal, cancelable); 
		this.owner = listener;
	}
	public final ActivityMain.HistoryListener owner; 
}
