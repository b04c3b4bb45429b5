/*
 * Runnable that sets the flags of the activity window's layout parameters to zero, then passes the
 * window's attributes to setAttributes so the window applies them.
 */
package app.melnono.core;

import android.view.WindowManager;

import com.ixnelor.android.melnono.ActivityMain;

public final class WindowFlagResetTask implements Runnable {
    public final ActivityMain activity;

    public WindowFlagResetTask(ActivityMain act) { activity = act; }

    @Override
    public final void run() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.flags = 0;
        activity.getWindow().setAttributes(activity.getWindow().getAttributes());
    }
}
