/*
 * The dialog is its own reward listener: OK passes it to RewardedVideo.show, and only onRewarded
 * lets the action go on. onRewarded flags the application, saves the current time and calls the
 * callback.
 */
package startup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.extend.MyCustomApplication;

import adhost.ProceedCallback;
import app.ads.RewardedVideo;
import app.melnono.core.MelnonoApp;
import util.FileIo;

/**
 * Asks the person to watch a reward video before a gated action goes on. OK plays the ad
 * service's rewarded video; when it reports the reward, the time goes into itime.opt (the gate
 * then lets actions through for 5 minutes) and the action goes on. Cancel drops the action.
 */
public final class RewardDialog extends AlertDialog implements RewardedVideo.RewardListener {
	public final MyCustomApplication app;
	public final ProceedCallback callback;

	/**
	 * owner hosts both this dialog and the video.
	 */
	public RewardDialog(MyCustomApplication app, ActivityMain activity, String text, ProceedCallback callback, final Activity owner) {
		super(owner);
		this.app = app;
		this.callback = callback;
		setMessage(text);
		setButton(BUTTON_POSITIVE, owner.getString(R.string.queding), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RewardedVideo.show(owner, RewardDialog.this);
			}
		});
		// The negative button has no listener, so cancelling only dismisses the dialog and
		// callback is not called.
		setButton(BUTTON_NEGATIVE, owner.getString(R.string.quxiao), (DialogInterface.OnClickListener) null);
	}

	@Override
	public final void onRewarded() {
		// The flag is set before the file write, so it stays set even if the write throws.
		app.videoRewarded = true;
		// The time is stored as decimal text of milliseconds since the epoch.
		FileIo.writeText(MelnonoApp.getImageTimeFile(), String.valueOf(System.currentTimeMillis()));
		callback.proceed();
	}
}
