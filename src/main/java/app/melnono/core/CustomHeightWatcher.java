/*
 * A text watcher for the custom height field. The before and on-change hooks do nothing; only the
 * finished edit is acted on.
 */
package app.melnono.core;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Same behaviour as CustomWidthWatcher: any edit to the size text selects the custom size button.
 */
public final class CustomHeightWatcher implements TextWatcher{
	public final CanvasSizeDialog owner;
	public CustomHeightWatcher(CanvasSizeDialog dialog){
		super();
		owner = dialog;
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after){
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count){
	}
	@Override
	public final void afterTextChanged(Editable s){
		// Always passes true, so even clearing the field keeps the custom button selected.
		CanvasSizeDialog.selectSizeButton(owner, owner.buttonCustom, true);
	}
}
