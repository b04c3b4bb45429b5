/*
 * Lifecycle listener that MelnonoApp.onCreate installs on its LifecycleMonitor; it keeps only the
 * app.
 */
package app.melnono.core;

import util.LifecycleMonitor;

public final class AppLifecycleListener implements LifecycleMonitor.Listener{
	public final MelnonoApp app;
	public AppLifecycleListener(MelnonoApp app){
		super();
		this.app = app;
	}
}
