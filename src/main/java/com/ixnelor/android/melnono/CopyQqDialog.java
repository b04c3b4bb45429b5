/*
 * Message dialog that reports the copied text; closing it does nothing further.
 */
package com.ixnelor.android.melnono;

import util.MessageDialog;

public final class CopyQqDialog extends MessageDialog {
	public CopyQqDialog(SetActivity activity, String message) {
		super(activity, message);
	}

	@Override
	public final void onClose() {

	}
}
