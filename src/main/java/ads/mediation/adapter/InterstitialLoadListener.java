/*
 * Receives an interstitial load result and relays it to the mediation listener. A failure goes
 * straight to MediationListenerBridge.onInterstitialLoadFailed. A success stores the ad on the
 * adapter and attaches a FullScreenListener. It then tells the remote listener onAdLoaded on the
 * main thread and logs any RemoteException.
 */
package ads.mediation.adapter;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import adsapi.LoadError;

import adscommon.ThreadChecks;

import adsinterstitial.Interstitial;
import adsinterstitial.InterstitialLoadCallback;

import adsmediation.InterstitialCallback;

import app.ads.AdLog;
import app.ads.MediationListenerBridge;

public final class InterstitialLoadListener extends InterstitialLoadCallback{
	public final AbstractAdViewAdapter adapter;
	public final InterstitialCallback listener;
	public InterstitialLoadListener(AbstractAdViewAdapter adapter, InterstitialCallback listener){
		super();
		this.adapter = adapter;
		this.listener = listener;
	}
	@Override
	public final void onAdFailedToLoad(LoadError error){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		adapterListener.onInterstitialLoadFailed(error);
	}
	@Override
	public final void onAdLoaded(Object ad){
		Interstitial interstitialAd = (Interstitial) ad;
		// Storing the ad and wiring its full-screen callbacks come before the remote notification,
		// so the ad is already in place with show and dismiss events attached when the remote side
		// hears of the load.
		adapter.mInterstitialAd = interstitialAd;
		interstitialAd.setFullScreenCallbacks(new FullScreenListener(adapter, listener));
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdLoaded.");
		try{
			adapterListener.remoteListener.onAdLoaded();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
}
