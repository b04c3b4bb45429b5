/*
 * Application subclass that leaves the ad, update and statistics init hooks empty and starts the
 * ads SDK only when the agreement is accepted. onAgreementAccepted uses the manager's state lock
 * so that one initialization runs. Then, under the manager lock, it sets up the callbacks and
 * starts the SDK on a background thread, on the shared executor, or on the calling thread.
 * onActivityReady lets the caller proceed at once when the image time file holds a timestamp
 * within five minutes; otherwise it shows a RewardDialog first.
 */
package com.ixnelor.android.melnono.extend;

import android.os.RemoteException;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import app.melnono.core.MelnonoApp;

import adhost.ProceedCallback;

import startup.RewardDialog;

import util.FileIo;

import common.AdsClient;
import common.AdsSettingManager;
import common.BackgroundInitTask;
import common.ExecutorInitTask;
import common.StatusCallback;

import app.ads.AdapterCreator;
import app.ads.AdsExecutors;
import app.ads.AdsFlags;
import app.ads.AdsLog;
import app.ads.InitSwitches;

public class MyCustomApplication extends MelnonoApp{

	@Override
	public final void initAds() {
	}

	@Override
	public final void initUpdates() {
		
	}
	@Override
	public final void initStatistics() {
		
	}
	@Override
	public final void onAgreementAccepted() {
		final InitCallback listener = new InitCallback();
		// starts the mobile ads SDK once; later calls only queue the listener
		AdsSettingManager manager = AdsSettingManager.getInstance();
		synchronized (manager.stateLock) {
			if (manager.initializing) {
				manager.pendingListeners.add(listener);
				return;
			}
			// Once initialization has finished, the new listener is not queued; only
			// getInitializationStatus is called.
			if (manager.initialized) {
				manager.getInitializationStatus();
				return;
			}
			// The flag is set inside the state lock, so a concurrent call sees initializing and
			// queues its listener instead of starting a second run.
			manager.initializing = true;
			manager.pendingListeners.add(listener);
		}
		synchronized (manager.managerLock) {
			try {
				manager.ensureManager(this);
				manager.remoteManager.setStatusCallback(new StatusCallback(manager));
				manager.remoteManager.setAdapterCreator(new AdapterCreator());
			} catch (RemoteException e) {
				// A remote failure is only logged; the flag setup and the choice of start thread
				// below still run.
				AdsLog.logError("MobileAdsSettingManager initialization failed", e);
			}
			AdsFlags.initialize(this);
			// Both off-thread options also need the backgroundInit flag, so when it reads false
			// the start always happens on this thread.
			if ((Boolean) InitSwitches.background.get()
					&& (Boolean) AdsClient.instance.flagReader.read(AdsFlags.backgroundInit)) {
				AdsLog.logInfo("Initializing on bg thread");
				AdsExecutors.background.execute(new BackgroundInitTask(manager, this, listener));
			} else if ((Boolean) InitSwitches.executor.get()
					&& (Boolean) AdsClient.instance.flagReader.read(AdsFlags.backgroundInit)) {
				AdsExecutors.shared.execute(new ExecutorInitTask(manager, this, listener));
			} else {
				AdsLog.logInfo("Initializing on calling thread");
				manager.startInitialization(this);
			}
		}
	}
	public MyCustomApplication() {
	}
	public boolean videoRewarded=false;
	@Override
	public final boolean checkAgreement(boolean openAsNewActivity) {
		// The argument is ignored: the superclass check always runs with true.
		return super.checkAgreement(true);
	}

	@Override
	public final void onActivityReady(ActivityMain a, ProceedCallback dialog) {
		
		// num starts at 1, so a missing, unreadable or non-numeric time file falls through to the
		// reward dialog.
		int num = 1;
		try {
			Long old = Long.valueOf(FileIo.readText(getImageTimeFile()));
			long now = System.currentTimeMillis();
			// Example: a stored time 200,000 ms before or after now is within the 300,000 ms
			// window, so num becomes 0 and the dialog is skipped.
			if (Math.abs(now - old) <= 5 * 60 * 1000) {
				num = 0;
			}
		} catch (Exception e) {
		}
		if (num == 0) {
			dialog.proceed();
		} else {
			
			
			videoRewarded=false;
			String text=a.getResources().getString(R.string.guankanjilishipin);
			String donate=a.getResources().getString(R.string.ganxiedashang);
			RewardDialog awarD=new RewardDialog(this, a, text, dialog,a);
			awarD.show();
		}
	}
	
}
