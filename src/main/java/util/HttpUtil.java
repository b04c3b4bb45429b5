/*
 * Sends a GET through HttpURLConnection, copies the response body into memory in 4096-byte reads
 * until read returns -1, then decodes the bytes as UTF-8; disconnect runs in finally whether
 * reading succeeds or throws.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Plain HTTP requests.
 */
public final class HttpUtil
{
	/**
	 * The body of a GET of url, as UTF-8 text. An error status throws.
	 */
	public static String getText(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection)URI.create(url).toURL().openConnection();
		try
		{
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			return out.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}
