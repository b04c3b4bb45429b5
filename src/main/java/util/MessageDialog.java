/*
 * Shows a message with one positive button whose null click listener keeps the default dismissal;
 * the dismiss listener set in the constructor sends every close, by that button or by cancelling,
 * to onClose.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixnelor.android.melnono.R;

/**
 * A message with an OK button. However it is closed, onClose runs.
 */
public abstract class MessageDialog extends AlertDialog
{
	public MessageDialog(Activity activity, String message)
	{
		super(activity);
		setMessage(message);
		setButton(BUTTON_POSITIVE, activity.getString(R.string.queding), (DialogInterface.OnClickListener) null);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				onClose();
			}
		});
	}
	
	public abstract void onClose();
}
