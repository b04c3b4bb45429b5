/*
 * Builds a permission rationale dialog from a message and two string-resource labels. The positive
 * button starts the system application-details settings screen for this app's package. The
 * negative button has no listener of its own.
 */
package adhost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixnelor.android.melnono.R;

/**
 * Shows why a permission is needed. OK opens the app's settings page, where it can be granted;
 * cancel only closes the dialog.
 */
public final class PermissionDialog extends AlertDialog {

	public PermissionDialog(Context context, String message, final Activity activity) {
		super(context);
		setMessage(message);
		setButton(BUTTON_POSITIVE, context.getString(R.string.queding), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Settings expects the "package" scheme with the package name, so Uri.fromParts
				// picks out this app's own entry.
				activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.fromParts("package", activity.getPackageName(), null)));
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(R.string.quxiao), (DialogInterface.OnClickListener) null);
	}
}
