/*
 * Forwards an interstitial's full-screen events to the mediation side. onAdShown becomes
 * onAdOpened and onAdDismissed becomes onAdClosed on the MediationListenerBridge's remote
 * listener. InterstitialLoadListener creates one for each loaded ad. Each callback requires the
 * main thread, logs, then calls the remote listener, and logs a RemoteException instead of
 * throwing it.
 */
package ads.mediation.adapter;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import adsapi.FullScreenCallbacks;

import adscommon.ThreadChecks;

import adsmediation.InterstitialCallback;

import app.ads.AdLog;
import app.ads.MediationListenerBridge;

public final class FullScreenListener extends FullScreenCallbacks{
	public final InterstitialCallback listener;
	public FullScreenListener(AbstractAdViewAdapter adapter, InterstitialCallback listener){
		super();
		this.listener = listener;
	}
	@Override
	public final void onAdDismissed(){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		// getClass() throws NullPointerException on a null listener, so nothing is logged or sent
		// in that case.
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdClosed.");
		try{
			adapterListener.remoteListener.onAdClosed();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
	@Override
	public final void onAdShown(){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdOpened.");
		try{
			adapterListener.remoteListener.onAdOpened();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
}
