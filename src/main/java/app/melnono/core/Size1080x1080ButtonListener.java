/*
 * Ties the 1080x1080 size button's checked state to CanvasSizeDialog.selectSizeButton.
 */
package app.melnono.core;

import android.widget.CompoundButton;

public final class Size1080x1080ButtonListener implements CompoundButton.OnCheckedChangeListener{
	public final CanvasSizeDialog owner;
	public Size1080x1080ButtonListener(CanvasSizeDialog dialog){
		super();
		owner = dialog;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		// isChecked is passed on as is, so unchecking also reaches selectSizeButton, with false.
		CanvasSizeDialog.selectSizeButton(owner, owner.button1080x1080, isChecked);
	}
}
