/*
 * Each build call submits a new AppOpenTask, made with tag 0 and this factory, to the stored
 * executor and returns its TaskResult; getVersion always reports 39.
 */
package app.ads;

import android.content.Context;

public final class AppOpenFactory implements AsyncSignalSource {
    public final TaskExecutor executor;
    public final Context context;

    public AppOpenFactory(Context context, AdTaskExecutor executor) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int getVersion() {
        return 39;
    }

    @Override
    public final TaskResult build() {
        return executor.submit(new AppOpenTask(0, this));
    }
}
