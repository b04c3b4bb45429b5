/*
 * Shape-panel action for confirming a shape; cancelling does nothing. On confirm it reaches the
 * activity through the listener in owner.
 */
package com.ixnelor.android.melnono;

import app.paint.ui.ImageSettings;
import app.paint.ui.ShapeAction;

public final class ConfirmShapeAction extends ShapeAction {
	public ConfirmShapeAction(ActivityMain.ShapeConfirmListener listener, ActivityMain activityMain, ImageSettings paintStyle, int width, int height) {
		super(activityMain, paintStyle, width, height);
		this.owner = listener;
	}

	public final ActivityMain.ShapeConfirmListener owner;
	@Override
	public final void onCancelled() {
	}

	@Override
	public final void onConfirmed() {
		ActivityMain activityMain = this.owner.activity;
		// Passes the activity's current panelShown flag together with this action to the static
		// confirmShape.
		ActivityMain.confirmShape(activityMain, activityMain.panelShown, this, null, false);
	}
}
