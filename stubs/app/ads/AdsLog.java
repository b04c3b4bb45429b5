// Stand-in for the ad SDK: writes to the Android log.
package app.ads;

import android.util.Log;

public final class AdsLog {
	public static void logError(String message, Throwable t) {
		Log.e("Ads", message, t);
	}

	public static void logInfo(String message) {
		Log.i("Ads", message);
	}
}
