// Stand-in for the ad SDK: events go to the Android log only.
package app.ads;

import android.util.Log;

public final class AdLogger {
	public static void log(String category, String message) {
		Log.i(category, message);
	}
}
