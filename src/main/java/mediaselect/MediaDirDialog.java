/*
 * A full-screen dialog with a transparent background that lists media directories through
 * MediaDirAdapter. A row click, the close button, the back key and a touch outside all lead to
 * cancel, which dismisses the dialog and stops the adapter's thumbnail thread. A row click then
 * passes the directory to the subclass's onDirChosen.
 */
package mediaselect;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.tools.media.MyActivitySelectMedia;
import util.CancelFlag;

import java.util.TreeMap;

public abstract class MediaDirDialog extends Dialog
{
	public ListView listView;
	public MediaDirAdapter adapter;
	
	public MediaDirDialog(MyActivitySelectMedia activity,TreeMap dirs)
	{
		super(activity, R.style.Theme_dialog);
		setContentView(R.layout.dialog_mediadir);
		Window window=getWindow();
        WindowManager.LayoutParams wl=window.getAttributes();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		listView=(ListView) findViewById(R.id.dirlist);
		// Building the adapter also starts its loader thread, and only cancel below stops it.
		adapter=new MediaDirAdapter(activity,dirs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DirItemClickListener(MediaDirDialog.this));
		findViewById(R.id.closebutton).setOnClickListener(new DialogCancelClickListener(MediaDirDialog.this));
		this.setOnKeyListener(new DialogKeyListener(MediaDirDialog.this));
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
	}
	
	@Override
	public void cancel()
	{
		super.cancel();
		final MediaAdapter.ThumbnailLoader loader=adapter.loader;
		
		// Stop the thumbnail thread and wake it if it is waiting
		if (loader != null)
			synchronized (loader.cancelFlag)
			{
				// The flag is set and notified under the same lock that the loader waits and
				// re-checks under, so a waiting thread cannot miss it.
				CancelFlag cancelFlag = loader.cancelFlag;
				cancelFlag.cancelled = true;
				cancelFlag.notifyAll();
			}
	}
	
	
	// Shows the media of the chosen directory in the host screen
	public abstract void onDirChosen(MediaDir dir);
}
