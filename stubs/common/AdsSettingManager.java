// Stand-in for the ad SDK: initialization completes at once; no ad is ever served.
package common;

import android.content.Context;
import android.os.RemoteException;

import app.ads.AdapterCreator;
import callbacks.InitListener;

import java.util.ArrayList;

public final class AdsSettingManager {
	private static final AdsSettingManager instance = new AdsSettingManager();

	public static AdsSettingManager getInstance() {
		return instance;
	}

	public final Object stateLock = new Object();
	public final Object managerLock = new Object();
	public boolean initializing = false;
	public boolean initialized = false;
	public final ArrayList<InitListener> pendingListeners = new ArrayList<InitListener>();
	public RemoteManager remoteManager;

	public boolean getInitializationStatus() {
		return initialized;
	}

	public void ensureManager(Context context) {
		if (remoteManager == null) {
			remoteManager = new RemoteManager();
		}
	}

	/** Marks initialization done and tells every queued listener. */
	public void startInitialization(Context context) {
		ArrayList<InitListener> listeners;
		synchronized (stateLock) {
			initializing = false;
			initialized = true;
			listeners = new ArrayList<InitListener>(pendingListeners);
			pendingListeners.clear();
		}
		for (InitListener l : listeners) {
			l.onInitialized();
		}
	}

	/** There is no remote ad service; the calls only keep what they are given. */
	public static final class RemoteManager {
		public StatusCallback statusCallback;
		public AdapterCreator adapterCreator;

		public void setStatusCallback(StatusCallback callback) throws RemoteException {
			statusCallback = callback;
		}

		public void setAdapterCreator(AdapterCreator creator) throws RemoteException {
			adapterCreator = creator;
		}
	}
}
