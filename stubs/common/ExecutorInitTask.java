// Stand-in for the ad SDK: runs the initialization on the shared executor, as BackgroundInitTask does.
package common;

import android.content.Context;

import callbacks.InitListener;

public final class ExecutorInitTask extends BackgroundInitTask {
	public ExecutorInitTask(AdsSettingManager manager, Context context, InitListener listener) {
		super(manager, context, listener);
	}
}
