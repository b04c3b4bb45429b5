/*
 * Static helpers over the SAF streams for text files, option files with one value per line, and
 * raw pixel dumps of bitmaps. The pairs must match: readOptions splits what writeLines joins.
 * loadBitmap expects a bitmap of the same size and config as the one saveBitmap wrote, since no
 * header is stored.
 */
package util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import garmera.SAFInputStream;
import garmera.SAFOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.nio.ByteBuffer;

/**
 * Reads and writes the app's option files and bitmap buffers. Like the SAF streams it uses, it
 * passes their exceptions on undeclared.
 */
public final class FileIo
{
	/**
	 * Deletes the entries of dir that filter accepts (all of them when filter is null), a
	 * subfolder with everything in it, and dir itself too when deleteSelf is set.
	 */
	public static void clearDirectory(String dir, FileFilter filter, boolean deleteSelf)
	{
		// listFiles gives null when dir is missing or is not a folder; nothing inside is deleted
		// then, though deleteSelf still tries.
		File[] files = new File(dir).listFiles(filter);
		if(files != null)
		{
			for(File f : files)
			{
				if(f.isDirectory())
					clearDirectory(f.getAbsolutePath(), null, true);
				else
					f.delete();
			}
		}
		if(deleteSelf)
			new File(dir).delete();
	}
	
	/**
	 * The whole file as text.
	 */
	public static String readText(SAFFile file)
	{
		SAFInputStream in = new SAFInputStream(file);
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			// Decoded with the platform's default charset, which is UTF-8 on Android.
			return out.toString();
		}
		finally
		{
			in.close();
		}
	}
	
	/**
	 * The file's lines, as writeLines wrote them; defaults when the file can't be read.
	 */
	public static String[] readOptions(SAFFile file, String[] defaults)
	{
		try
		{
			// A value that contains a newline splits into extra entries; an empty file gives one
			// empty string.
			return readText(file).split("\n");
		}
		catch(Exception e)
		{
			// Any failure, including a missing file, returns the caller's own defaults array.
			return defaults;
		}
	}
	
	/**
	 * Replaces the file's content with text.
	 */
	public static void writeText(SAFFile file, String text)
	{
		SAFOutputStream out = new SAFOutputStream(file);
		try
		{
			// getBytes uses the default charset, the same one readText decodes with.
			out.write(text.getBytes());
		}
		finally
		{
			out.close();
		}
	}
	
	/**
	 * One entry a line.
	 */
	public static void writeLines(SAFFile file, String[] lines)
	{
		// No trailing newline is added: {"a","b"} becomes "a\nb".
		writeText(file, TextUtils.join("\n", lines));
	}
	
	/**
	 * Writes the bitmap's raw pixels to path, for loadBitmap to read back into a bitmap of the
	 * same size and config.
	 */
	public static void saveBitmap(Bitmap bitmap, String path)
	{
		// For a 100x100 ARGB_8888 bitmap this is 40,000 bytes, 4 per pixel.
		ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(buffer);
		SAFOutputStream out = new SAFOutputStream(new SAFFile(path));
		try
		{
			out.write(buffer.array());
		}
		finally
		{
			out.close();
		}
	}
	
	/**
	 * Loads the pixels saveBitmap wrote to path into bitmap, which must be mutable.
	 */
	public static void loadBitmap(Bitmap bitmap, String path)
	{
		byte[] pixels = new byte[bitmap.getByteCount()];
		SAFInputStream in = new SAFInputStream(path);
		try
		{
			int read = 0;
			int n;
			// read may return fewer bytes than asked for, so the loop runs until the array is full
			// or the stream ends; a shorter file leaves the rest of the array zero.
			while(read < pixels.length && (n = in.read(pixels, read, pixels.length - read)) != -1)
				read += n;
		}
		finally
		{
			in.close();
		}
		// The array always holds the full byte count, so after a short file the remaining pixels
		// come from zero bytes.
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
	}
}
