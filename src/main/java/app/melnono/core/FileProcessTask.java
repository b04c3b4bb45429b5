/*
 * Runs GifExport.exportToUri off the UI thread and reports to ActivityMain's handler. It first
 * sends arg1 201 with the wenjianchulizhong string, then arg1 209 with the result Uri and arg2
 * from fromMenu. A throw still sends 209, with a null obj.
 */
package app.melnono.core;

import android.net.Uri;
import android.os.Message;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.GifExport;
import com.ixnelor.android.melnono.R;

public final class FileProcessTask extends Thread{
	public final ActivityMain activity;
	public final boolean fromMenu;
	public FileProcessTask(ActivityMain activity, boolean fromMenu){
		super();
		this.activity = activity;
		this.fromMenu = fromMenu;
	}
	@Override
	public final void run(){
		try{
			Message msg = new Message();
			msg.obj = activity.getResources().getString(R.string.wenjianchulizhong);
			msg.arg1 = 201;
			activity.handler.sendMessage(msg);
			Uri result = GifExport.exportToUri(activity, activity.exportSource, activity.exportMode, activity.exportOption);
			// A new Message is needed because one already passed to sendMessage belongs to the
			// queue and must not be reused.
			msg = new Message();
			msg.obj = result;
			msg.arg2 = fromMenu ? 1 : 0;
			msg.arg1 = 209;
			activity.handler.sendMessage(msg);
		}
		catch(Throwable ex){
			// report the finished step without a result
			Message msg = new Message();
			msg.arg1 = 209;
			msg.arg2 = fromMenu ? 1 : 0;
			activity.handler.sendMessage(msg);
			ex.printStackTrace();
		}
		finally{
			// Runs after either path and passes whether exportMode equals 4.
			GifExport.onExportFinished(activity.exportMode == 4);
		}
	}
}
