/*
 * A ZoomMenuPopup that also carries the zoom-button listener and the chosen option index.
 */
package com.ixnelor.android.melnono;

import app.paint.ui.ZoomMenuPopup;

/**
 * Keeps its listener and optionIndex next to the popup built for menuIndex.
 */
public final class ZoomMenu extends ZoomMenuPopup {
	public ZoomMenu(ActivityMain.ZoomButtonListener listener, ActivityMain activityMain, int menuIndex, int optionIndex) {
		super(activityMain, menuIndex);
		// Both fields are set after super, so they are null and 0 while ZoomMenuPopup's
		// constructor runs.
		this.owner = listener;
		this.zoom = optionIndex;
	}

	public final ActivityMain.ZoomButtonListener owner;
	public final int zoom;
}
