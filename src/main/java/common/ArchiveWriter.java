/*
 * Rewrites a file in place as a zip. The whole file is read into memory first, because opening the
 * output stream truncates it. The content is then written back as the first entry, followed by any
 * text entries.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file into a zip archive written over the file itself.
 */
public final class ArchiveWriter
{
	/**
	 * The file's content becomes the archive's first entry, named like the file without a ".zip"
	 * ending. Each item of entries (none when null) adds a text entry of its key=value lines.
	 */
	public static void write(Map<String, Map<String, String>> entries, File file) throws IOException
	{
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		InputStream in = new FileInputStream(file);
		try
		{
			byte[] buffer = new byte[8192];
			// The loop ends at end of stream; the content is held in memory, so the file must fit
			// there.
			for (int n; (n = in.read(buffer)) > 0;)
				content.write(buffer, 0, n);
		}
		finally
		{
			in.close();
		}
		// From here on, the original bytes exist only in memory; if writing fails, the file is
		// left as a partial or empty archive.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		try
		{
			// Only a trailing ".zip" is dropped: "pic.png.zip" gives the entry "pic.png", while
			// "notes.zip.txt" keeps its name.
			zip.putNextEntry(new ZipEntry(file.getName().replaceFirst("\\.zip$", "")));
			content.writeTo(zip);
			if (entries != null)
				for (Map.Entry<String, Map<String, String>> entry : entries.entrySet())
				{
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					for (Map.Entry<String, String> line : entry.getValue().entrySet())
						zip.write((line.getKey() + "=" + line.getValue() + "\n").getBytes("UTF-8"));
				}
		}
		finally
		{
			zip.close();
		}
	}
}
