/*
 * Static helpers that read the current display metrics and configuration, so their results follow
 * the device's present orientation and density.
 */
package app.melnono.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen-dependent sizes and orientation.
 */
public final class DeviceUtil
{
	/**
	 * The part of the screen width a dialog takes: 0.8 on a screen taller than wide, 0.5 on a
	 * wider one.
	 */
	public static float getDialogWidthRatio(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A square screen is not wider than it is tall, so it gets 0.8.
		return metrics.widthPixels > metrics.heightPixels ? 0.5f : 0.8f;
	}
	
	/**
	 * Rounded to the nearest pixel: 120 dp at density 3 gives 360.
	 */
	public static int dpToPx(Context context, float dp)
	{
		return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * Large screens (tablets) are used in landscape.
	 */
	public static boolean shouldUseLandscape(Context context)
	{
		// The mask keeps only the size bits of screenLayout. LARGE and XLARGE pass; NORMAL and
		// SMALL do not.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
