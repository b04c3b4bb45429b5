package com.ixnelor.android.melnono;

import android.view.View;

import adhost.ProceedCallback;

public final class ShowPanelAction implements ProceedCallback {

	public ShowPanelAction(PaintExportMenu holder) {
		this.outer = holder;
	}
	public final PaintExportMenu outer;

	@Override
	public final void proceed() {
		ActivityMain activityMain = outer.outerHolder.activity;
		activityMain.panelShown = true;
		activityMain.panelView.setVisibility(View.VISIBLE);
		// The square runs from a quarter to half of the shorter side. A 1200x800 drawingArea gives
		// min 200 and a rect from (200,200) to (400,400).
		int min = Math.min(activityMain.drawingArea.getWidth() / 4, activityMain.drawingArea.getHeight() / 4);
		activityMain.setSelectionRect(min, min, min * 2, min * 2);
	}

}
