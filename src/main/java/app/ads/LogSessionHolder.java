/*
 * Holds a LogSessionId passed at construction; the class is marked for API level 31, and its
 * static block sets DEFAULT_SESSION to 0.
 */
package app.ads;

import android.media.metrics.LogSessionId;

import androidx.annotation.RequiresApi;

@RequiresApi(31)
public final class LogSessionHolder {
    public static final int DEFAULT_SESSION;
    public final LogSessionId logSessionId;

    static {
        DEFAULT_SESSION = 0;
        LogSessionId unused = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public LogSessionHolder(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
