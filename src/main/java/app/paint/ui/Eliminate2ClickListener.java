/*
 * On click it dismisses the given menu, then casts it to ToolsPopup to reach the owning activity;
 * any other ParentDialog makes that cast throw ClassCastException.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;

/**
 * Closes the tools popup and selects the second style of the eliminate tool.
 */
public final class Eliminate2ClickListener implements View.OnClickListener {
	public final ParentDialog menu;

	public Eliminate2ClickListener(ParentDialog menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		menu.dismiss();
		((ToolsPopup) menu).owner.activity.selectEliminateTool(true);
	}
}
