/*
 * Relays an ad view's events to the mediation side through MediationListenerBridge. Load, open,
 * close, click and app events each follow one pattern: cast the stored AdViewCallback to the
 * bridge, require the main thread, log, call the same-named method on its remote listener, and log
 * any RemoteException instead of throwing. Only a load failure differs, since it hands the error
 * to the bridge's onAdViewLoadFailed.
 */
package ads.mediation.adapter;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import adsapi.AdCallbacks;
import adsapi.LoadError;

import adsclient.ClickCallback;

import adscommon.ThreadChecks;

import adsevent.AppEventCallback;

import adsmediation.AdViewCallback;

import app.ads.AdLog;
import app.ads.MediationListenerBridge;

public final class MediationAdListener extends AdCallbacks implements AppEventCallback, ClickCallback{
	public final AdViewCallback listener;
	public MediationAdListener(AbstractAdViewAdapter adapter, AdViewCallback listener){
		super();
		this.listener = listener;
	}
	@Override
	public final void onAppEvent(String name, String info){
		// The cast throws ClassCastException if the constructor was given a listener that is not a
		// MediationListenerBridge, and name and info pass through unchanged.
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		// getClass() serves only to throw NullPointerException on a null listener before the
		// thread check.
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAppEvent.");
		try{
			adapterListener.remoteListener.onAppEvent(name, info);
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
	@Override
	public final void onAdClosed(){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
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
	public final void onAdFailedToLoad(LoadError error){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		// This path makes no thread check and writes no log itself, and it passes the LoadError on
		// unchanged.
		adapterListener.onAdViewLoadFailed(error);
	}
	@Override
	public final void onAdLoaded(){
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
	@Override
	public final void onAdOpened(){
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
	@Override
	public final void onAdClicked(){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdClicked.");
		try{
			adapterListener.remoteListener.onAdClicked();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
}
