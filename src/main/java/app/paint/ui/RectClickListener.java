/*
 * On click it dismisses the menu and, through the ToolsPopup cast, gives the owning activity a new
 * StrokeShape to draw with.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;

/**
 * Closes the tools popup and selects the rectangle outline.
 */
public final class RectClickListener implements View.OnClickListener {
	public final ParentDialog menu;

	public RectClickListener(ParentDialog menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		menu.dismiss();
		((ToolsPopup) menu).owner.activity.setDrawShape(new StrokeShape());
	}
}
