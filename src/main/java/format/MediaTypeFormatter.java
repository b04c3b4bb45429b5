/*
 * Turns millisecond durations into clock-style labels.
 */
package format;

/**
 * Labels for media items.
 */
public final class MediaTypeFormatter
{
	/**
	 * A duration in milliseconds as m:ss, or h:mm:ss from an hour on: 75,000 gives "1:15".
	 */
	public static String format(int duration)
	{
		// Integer division drops the remainder: 59,999 ms gives "0:59", and 3,725,000 ms gives
		// "1:02:05".
		int seconds = duration / 1000;
		if (seconds >= 3600)
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
