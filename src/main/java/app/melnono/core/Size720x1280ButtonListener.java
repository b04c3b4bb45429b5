/*
 * Ties the 720x1280 size button's checked state to CanvasSizeDialog.selectSizeButton.
 */
package app.melnono.core;

import android.widget.CompoundButton;

public final class Size720x1280ButtonListener implements CompoundButton.OnCheckedChangeListener{
	public final CanvasSizeDialog owner;
	public Size720x1280ButtonListener(CanvasSizeDialog dialog){
		super();
		owner = dialog;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		// isChecked is passed on as is, so unchecking also reaches selectSizeButton, with false.
		CanvasSizeDialog.selectSizeButton(owner, owner.button720x1280, isChecked);
	}
}
