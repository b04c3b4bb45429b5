/*
 * Timer task that measures milliseconds since activity.recordStartTime on the timer thread, then
 * posts the text change to recordText so the view is touched on its own thread. The saving flag is
 * read under recordLock.
 */
package app.melnono.core;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import java.util.TimerTask;

public final class ElapsedTimeTask extends TimerTask {
    public final ActivityMain activity;
    public ElapsedTimeTask(ActivityMain act) { activity = act; }

    @Override
    public final void run() {
        final long elapsed = System.currentTimeMillis() - activity.recordStartTime;
        activity.recordText.post(new Runnable() {
            public void run() {
                synchronized (activity.recordLock) {
                    if (!activity.recordLock.saving) {
                        // Integer division drops the fraction, so 2999 ms shows as 2.
                        activity.recordText.setText(activity.getResources().getString(R.string.tingzhisource) + String.valueOf(elapsed/1000));
                    } else {
                        activity.recordText.setText(activity.getResources().getString(R.string.savegif));
                    }
                }
            }
        });
    }
}
