/*
 * On click it dismisses the menu, casts it to ToolsPopup to reach the activity, and hands it a new
 * LineShape; any other menu type makes the cast throw.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;

/**
 * Closes the tools popup and selects the straight line.
 */
public final class LineClickListener implements View.OnClickListener {
	public final ParentDialog menu;

	public LineClickListener(ParentDialog menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		menu.dismiss();
		((ToolsPopup) menu).owner.activity.setDrawShape(new LineShape());
	}
}
