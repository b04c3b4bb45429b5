/*
 * Proceed callback that builds a fresh ImageSettings whose right and bottom are the drawing area's
 * width and height. It then shows an ActivityBoundTask for the activity, passing whether the
 * activity's imageSettings is still null.
 */
package com.ixnelor.android.melnono;

import adhost.ProceedCallback;
import app.melnono.core.ActivityBoundTask;
import app.paint.ui.ImageSettings;

public final class ZoomFitAction implements ProceedCallback {

	public ZoomFitAction(PaintExportMenu holder) {
		this.outer = holder;
	}
	public final PaintExportMenu outer;

	@Override
	public final void proceed() {
		ActivityMain activityMain = outer.outerHolder.activity;
		ImageSettings paintStyle = new ImageSettings();
		paintStyle.right = activityMain.drawingArea.getWidth();
		paintStyle.bottom = activityMain.drawingArea.getHeight();
		new ActivityBoundTask(activityMain, activityMain, paintStyle, activityMain.imageSettings == null).show();
	}

}
