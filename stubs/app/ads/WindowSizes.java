// Stand-in for the ad SDK: the size of the activity's window.
package app.ads;

import android.app.Activity;
import android.graphics.Point;
import android.util.Size;

public final class WindowSizes {
	public static Size get(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return new Size(size.x, size.y);
	}
}
