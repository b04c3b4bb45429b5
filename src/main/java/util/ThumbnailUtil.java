/*
 * Two size helpers: one reads a video's width and height through MediaMetadataRetriever, keeping
 * the caller's values on any exception, and one shrinks a bitmap to a pixel budget by one factor
 * for both sides.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Sizes of media and of the bitmaps made from them.
 */
public final class ThumbnailUtil
{
	/**
	 * The width and height of a video as its file reports them; when they cannot be read, the given
	 * ones are kept.
	 */
	public static int[] getDimensions(Context context, Uri uri, int width, int height)
	{
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			retriever.setDataSource(context, uri);
			// Width is assigned before height is parsed, so a readable width with an unreadable
			// height returns the file's width and the caller's height.
			width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				retriever.release();
			}
			catch (Exception e)
			{
			}
		}
		return new int[] { width, height };
	}
	
	/**
	 * The bitmap itself when it has at most maxPixels pixels, else a copy scaled down, keeping its
	 * ratio, to at most that many.
	 */
	public static Bitmap scaleToMaxPixels(Bitmap bitmap, int maxPixels, boolean filter)
	{
		long pixels = (long) bitmap.getWidth() * bitmap.getHeight();
		if (pixels <= maxPixels)
			return bitmap;
		// Scaling each side by the square root scales the area by maxPixels/pixels: 4000x3000 with
		// maxPixels 3,000,000 gives 0.5 and 2000x1500.
		double scale = Math.sqrt((double) maxPixels / pixels);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), filter);
	}
}
