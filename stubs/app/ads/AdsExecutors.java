// Stand-in for the ad SDK: the executors the initialization may run on.
package app.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdsExecutors {
	public static final Executor background = Executors.newSingleThreadExecutor();
	public static final Executor shared = Executors.newCachedThreadPool();
}
