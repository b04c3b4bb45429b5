// Stand-in for the ad SDK: runs the initialization off the calling thread.
package common;

import android.content.Context;

import callbacks.InitListener;

public class BackgroundInitTask implements Runnable {
	public final AdsSettingManager manager;
	public final Context context;

	// The listener is already queued in manager.pendingListeners, so initialization tells it.
	public BackgroundInitTask(AdsSettingManager manager, Context context, InitListener listener) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		manager.startInitialization(context);
	}
}
