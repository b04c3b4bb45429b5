package util;

import android.graphics.Bitmap;

/**
 * Bitmap size helpers.
 */
public final class ThumbnailUtil
{
	/**
	 * The bitmap itself when it has at most maxPixels pixels, otherwise a copy scaled down to about
	 * that many at the same ratio (1600x1200 capped at 480,000 gives 800x600); recycle releases
	 * the original once it has been copied.
	 */
	public static Bitmap scaleToMaxPixels(Bitmap bitmap, int maxPixels, boolean recycle)
	{
		long pixels = (long) bitmap.getWidth() * bitmap.getHeight();
		if (pixels <= maxPixels)
			return bitmap;
		double ratio = Math.sqrt((double) maxPixels / pixels);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)), Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
		if (recycle)
			bitmap.recycle();
		return scaled;
	}
}
