/*
 * Works through SplashActivity's public fields: openMain decides whether the main screen opens,
 * and started records that it did.
 */
package startup;

import android.content.Intent;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.extend.SplashActivity;

/**
 * Runs once after the splash delay: opens the main screen unless told not to, then closes the
 * splash.
 */
public final class SplashStartTask implements Runnable {
	public final SplashActivity activity;

	public SplashStartTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.openMain) {
			// started is set before the launch, so it is true even if startActivity throws.
			activity.started = true;
			activity.startActivity(new Intent(activity, ActivityMain.class));
		}
		// finish runs in both cases, so the splash never stays open after this task.
		activity.finish();
	}
}
