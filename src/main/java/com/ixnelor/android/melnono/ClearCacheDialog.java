/*
 * Message dialog shown once the cache has been cleared; closing it does nothing further.
 */
package com.ixnelor.android.melnono;

import util.MessageDialog;

public final class ClearCacheDialog extends MessageDialog {
	@Override
	public final void onClose() {
	}

	public ClearCacheDialog(SetActivity activity, String message) {
		super(activity, message);
	}
}
