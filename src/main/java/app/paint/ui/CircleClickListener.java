/*
 * Gives the activity a new OvalShape on each click, after closing the popup; the menu has to be a
 * ToolsPopup for the cast.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;

/**
 * Closes the tools popup and selects the oval outline.
 */
public final class CircleClickListener implements View.OnClickListener {
	public final ParentDialog menu;

	public CircleClickListener(ParentDialog menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		menu.dismiss();
		((ToolsPopup) menu).owner.activity.setDrawShape(new OvalShape());
	}
}
