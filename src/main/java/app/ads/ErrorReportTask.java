/*
 * Holds an error's what and extra strings as a Runnable, so the report can be sent later, when
 * run, through the listener taken from the owner's x field.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcii;
import com.google.android.gms.internal.ads.zzcis;

public final class ErrorReportTask implements Runnable {
    public final zzcii owner;
    public final String what;
    public final String extra;
    public ErrorReportTask(zzcii owner, String what, String extra) {
        this.owner = owner;
        this.what = what;
        this.extra = extra;
    }
    @Override
    public final void run() {
        AdEventListener listener = this.owner.x;
        // With no listener present the task does nothing; otherwise the strings go out as error,
        // what and extra key-value pairs.
        if (listener != null) {
            ((zzcis) listener).c("error", "what", this.what, "extra", this.extra);
        }
    }
}
