package com.ixnelor.android.melnono;

import adhost.ProceedCallback;

public final class ShowPanelAction implements ProceedCallback {

	public ShowPanelAction(OuterActionHolder holder) {
		this.outer = holder;
	}
	public final OuterActionHolder outer;

	@Override
	public final void proceed() {
		ActivityMain activityMain = outer.outerHolder.activity;
		activityMain.panelShown = true;
		// 0 is View.VISIBLE.
		activityMain.panelView.setVisibility(0);
		// The square runs from a quarter to half of the shorter side. A 1200x800 drawLayout gives
		// min 200 and a rect from (200,200) to (400,400).
		int min = Math.min(activityMain.drawingArea.getWidth() / 4, activityMain.drawingArea.getHeight() / 4);
		float f = min;
		float f2 = min * 2;
		activityMain.setSelectionRect(f, f, f2, f2);
	}

}
