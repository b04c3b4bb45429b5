/*
 * Extends PaintStyleTask with a reference to an ActivityMain, passed separately from the parent.
 * It adds an autoStart flag that the constructor always sets to true.
 */
package app.melnono.core;

import app.paint.ui.ImageSettings;
import app.paint.ui.PaintStyleTask;
import com.ixnelor.android.melnono.ActivityMain;

public final class ActivityBoundTask extends PaintStyleTask {
    public final ActivityMain activity;
    public final boolean autoStart;

    public ActivityBoundTask(ActivityMain act, ActivityMain parent, ImageSettings paint, boolean record) {
        super(parent, paint, record);
        activity = act;
        autoStart = true;
    }
}
