package com.ixnelor.android.melnono;

import action.MenuAction;
import app.melnono.core.ActivityBoundTask;
import app.paint.ui.PaintStyle;

public final class ZoomFitAction implements MenuAction {

	public ZoomFitAction(OuterActionHolder holder) {
		this.outer = holder;
	}
	public final OuterActionHolder outer;

	@Override
	public final void perform() {
		ActivityMain activityMain = outer.outerHolder.main;
		activityMain.getClass();
		PaintStyle paintStyle = new PaintStyle();
		paintStyle.width = activityMain.paintLayout.getWidth();
		paintStyle.height = activityMain.paintLayout.getHeight();
		// The last flag is true only while no item is opened.
		new ActivityBoundTask(activityMain, activityMain, paintStyle, activityMain.openedItem == null).show();
	}

}
