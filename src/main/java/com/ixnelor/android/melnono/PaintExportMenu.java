/*
 * An ExportMenu on ActivityMain that also keeps the menu-button listener it was opened from.
 */
package com.ixnelor.android.melnono;

import app.paint.ui.ExportMenu;

/**
 * Keeps the MenuButtonListener so that menu actions reach ActivityMain through outerHolder.activity.
 */
public final class PaintExportMenu extends ExportMenu {
	public PaintExportMenu(ActivityMain.MenuButtonListener listener, ActivityMain activityMain) {
		super(activityMain);
		// Set only after super returns, so outerHolder is still null while the ExportMenu
		// constructor runs.
		this.outerHolder = listener;
	}

	public final ActivityMain.MenuButtonListener outerHolder;
}
