package com.ixnelor.android.melnono;

import adhost.ProceedCallback;
import app.melnono.core.ActivityBoundTask;
import app.paint.ui.ImageSettings;

public final class ZoomFitAction implements ProceedCallback {

	public ZoomFitAction(OuterActionHolder holder) {
		this.outer = holder;
	}
	public final OuterActionHolder outer;

	@Override
	public final void proceed() {
		ActivityMain activityMain = outer.outerHolder.main;
		activityMain.getClass();
		ImageSettings paintStyle = new ImageSettings();
		paintStyle.width = activityMain.paintLayout.getWidth();
		paintStyle.height = activityMain.paintLayout.getHeight();
		// The last flag is true only while no item is opened.
		new ActivityBoundTask(activityMain, activityMain, paintStyle, activityMain.openedItem == null).show();
	}

}
