/*
 * Timer task that purges, cancels and clears both activity.recordTimer and activity.stopTimer.
 * Then, unless recordLock.saving is set, it posts stopRecord(false) through recordText to the UI
 * thread. The flag is checked under recordLock.
 */
package app.melnono.core;

import com.ixnelor.android.melnono.ActivityMain;

import java.util.TimerTask;

public final class TimerCleanupTask extends TimerTask {
    public final ActivityMain activity;
    public TimerCleanupTask(ActivityMain act) { activity = act; }

    @Override
    public final void run() {
        activity.recordTimer.purge();
        activity.recordTimer.cancel();
        activity.recordTimer = null;
        activity.stopTimer.purge();
        activity.stopTimer.cancel();
        activity.stopTimer = null;
        synchronized(activity.recordLock) {
            if(!activity.recordLock.saving) {
                activity.recordText.post(new Runnable() {
                    public void run() {
                        activity.stopRecord(false);
                    }
                });
            }
        }
    }
}
