/*
 * A ParentDialog on ActivityMain that keeps its SelectToolListener; the dialogs it opens reach the
 * canvas through owner.owner.activity.
 */
package com.ixnelor.android.melnono;

import app.paint.ui.PaintLayer;
import app.paint.ui.ParentDialog;

/**
 * The tools popup that the main screen's tools button opens; its buttons reach the activity
 * through owner.
 */
public final class ToolsPopup extends ParentDialog {
	public final ActivityMain.SelectToolListener owner;

	public ToolsPopup(ActivityMain.SelectToolListener owner, ActivityMain activity, PaintLayer currentShape, boolean horizontal) {
		// Assigned before super, so owner is already set while ParentDialog's constructor runs.
		this.owner = owner;
		super(activity, currentShape, horizontal);
	}
}
