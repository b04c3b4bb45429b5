/*
 * Cancels the directory dialog on the back key, which also stops its thumbnail thread.
 */
package mediaselect;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final  class DialogKeyListener implements DialogInterface.OnKeyListener
{
	public final MediaDirDialog dialog;
	
	public DialogKeyListener(MediaDirDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			dialog.cancel();
		// Returning false leaves the event unconsumed, so default key handling still runs.
		return false;
	}

}
