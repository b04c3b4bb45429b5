/*
 * Redo entry of the history popup: it dismisses the popup, sends the 201 processing notice with
 * its text to the activity handler, then starts a RedoThread on the same HistoryMenu.
 */
package app.paint.ui;

import android.os.Message;
import android.view.View;

import com.ixnelor.android.melnono.HistoryMenu;
import com.ixnelor.android.melnono.RedoThread;
import com.ixnelor.android.melnono.R;

public final class RedoClickListener implements View.OnClickListener {
    public final ResetMenuPopup menu;
    public RedoClickListener(ResetMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dismiss();
        // The menu must be a HistoryMenu subclass, or this cast throws ClassCastException.
        HistoryMenu task = (HistoryMenu) menu;
        Message message = new Message();
        message.arg1 = 201;
        message.obj = task.owner.activity.getResources().getString(R.string.chulizhong);
        // The status message is queued before the worker thread is started.
        task.owner.activity.handler.sendMessage(message);
        // The redo itself runs on this new thread, not on the UI thread that handled the click.
        new RedoThread(task).start();
    }
}
