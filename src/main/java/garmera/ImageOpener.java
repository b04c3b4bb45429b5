/*
 * Opens a picture Uri with ACTION_VIEW and grants the chosen viewer read access to it.
 */
package garmera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a saved picture to the app that views images.
 */
public final class ImageOpener
{
	public static void openImage(Activity activity, Uri uri)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "image/*");
		// NEW_TASK lets the viewer start in its own task; the read grant lets it open a content
		// Uri it holds no permission for.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			// No viewer installed: the picture stays saved.
		}
	}
}
