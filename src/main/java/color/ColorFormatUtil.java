/*
 * Converts colours to and from text: toColorString writes eight hex digits, and parseColors reads
 * a comma list through Color.parseColor.
 */
package color;

import android.graphics.Color;

/**
 * Colours as the text the option files and the colour fields hold.
 */
public final class ColorFormatUtil
{
	/**
	 * "#aarrggbb", which Color.parseColor reads back: opaque red gives "#ffff0000".
	 */
	public static String toColorString(int color)
	{
		// %x prints an int's unsigned bits, so colours with a high alpha still give eight digits,
		// and the zero padding fills short ones.
		return String.format("#%08x", color);
	}
	
	/**
	 * Comma-separated colours, such as "#ffffff, #000000". Text with any colour that doesn't
	 * parse, or none at all, gives null.
	 */
	public static int[] parseColors(String text)
	{
		try
		{
			// Null text fails here and also gives null.
			String[] parts = text.split(",");
			int[] colors = new int[parts.length];
			for(int i = 0; i < parts.length; i++)
				colors[i] = Color.parseColor(parts[i].trim());
			return colors;
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
