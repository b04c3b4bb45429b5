package startup;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.extend.MyCustomApplication;

import adhost.ProceedCallback;

/**
 * Asks the person to watch a reward video before a gated action goes on.
 */
public final class RewardDialog {
	public final MyCustomApplication app;
	public final ActivityMain activity;
	public final String text;
	public final ProceedCallback callback;
	public final Activity owner;

	public RewardDialog(MyCustomApplication app, ActivityMain activity, String text, ProceedCallback callback, Activity owner) {
		this.app = app;
		this.activity = activity;
		this.text = text;
		this.callback = callback;
		this.owner = owner;
	}

	public final void show() {
		new AlertDialog.Builder(owner).setMessage(text).show();
	}
}
