/*
 * Text watcher for one of RectSizeDialog's fields; only afterTextChanged acts, asking the dialog
 * to resync its select-all box.
 */
package app.paint.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches one of the dialog's position and size fields: a typed change checks or unchecks
 * "select all" to match the four fields.
 */
public class StartXTextWatcher implements TextWatcher {
	public final RectSizeDialog dialog;

	public StartXTextWatcher(RectSizeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// syncSelectAll runs only while dialog.updating is true; with it false the change is
		// ignored.
		if (dialog.updating) {
			dialog.syncSelectAll();
		}
	}
}
