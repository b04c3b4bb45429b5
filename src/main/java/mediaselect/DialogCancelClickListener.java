/*
 * Cancels the directory dialog on a click, which also stops its thumbnail thread.
 */
package mediaselect;

import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener
{

	public final MediaDirDialog dialog;
	
	public DialogCancelClickListener(MediaDirDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		dialog.cancel();
	}
}
