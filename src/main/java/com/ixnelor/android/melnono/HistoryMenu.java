/*
 * An undo/redo menu whose enable flags go to ResetMenuPopup; it keeps the history listener as
 * owner.
 */
package com.ixnelor.android.melnono;

import app.paint.ui.ResetMenuPopup;

/**
 * Worker threads reach ActivityMain through owner.owner.activity.
 */
public final class HistoryMenu extends ResetMenuPopup {
	public HistoryMenu(ActivityMain.HistoryListener listener, ActivityMain activityMain, boolean enableUndo, boolean enableRedo) {
		// super runs first, so owner is still null inside the superclass constructor.
		super(activityMain, enableUndo, enableRedo); 
		this.owner = listener;
	}
	public final ActivityMain.HistoryListener owner; 
}
