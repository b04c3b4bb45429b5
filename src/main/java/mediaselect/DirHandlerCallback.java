/*
 * Redraws the directory list each time the thumbnail loader posts a message; the message's
 * contents are ignored.
 */
package mediaselect;

import android.os.Handler;
import android.os.Message;

public final class DirHandlerCallback implements Handler.Callback
{
	public final MediaDirAdapter adapter;
	public DirHandlerCallback(MediaDirAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		adapter.notifyDataSetChanged();
		return false;
	}
}
