// Stand-in for the ad SDK: the flags need no loading.
package app.ads;

import android.content.Context;

public final class AdsFlags {
	public static final String backgroundInit = "backgroundInit";

	public static void initialize(Context context) {
	}
}
