/*
 * Receives native ad callbacks and forwards each one, checked against the main thread, to the
 * remote listener held by a MediationListenerBridge. The load callbacks first store the unified
 * ad, wrapped in NativeAdData, or the custom-format ad on the bridge. onAdClicked and
 * onAdImpression later read those two fields to decide whether to forward the event. Custom clicks
 * and load failures go to the bridge's own methods. Every remote call catches RemoteException and
 * only logs it.
 */
package ads.mediation.adapter;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import adsapi.AdCallbacks;
import adsapi.LoadError;

import adscommon.ThreadChecks;

import adsmediation.NativeCallback;

import adsnative.CustomFormatAd;
import adsnative.UnifiedAd;

import app.ads.AdLog;
import app.ads.MediationListenerBridge;
import app.ads.NativeAdSource;

/**
 * Relays native ad events to the remote listener through the bridge. Clicks and impressions are
 * gated on the mapped native data.
 */
public final class NativeAdListener extends AdCallbacks implements UnifiedAd.LoadedListener, CustomFormatAd.LoadedListener, CustomFormatAd.ClickListener{
	/**
	 * Declared as NativeCallback, but every callback casts it to MediationListenerBridge, so any
	 * other implementation throws ClassCastException on the first event.
	 */
	public final NativeCallback listener;
	public final AbstractAdViewAdapter adapter;
	public NativeAdListener(AbstractAdViewAdapter adapter, NativeCallback listener){
		super();
		this.adapter = adapter;
		this.listener = listener;
	}
	/**
	 * Left empty because loads are reported from onUnifiedAdLoaded and onCustomFormatAdLoaded,
	 * which have the ad to store.
	 */
	@Override
	public final void onAdLoaded(){
	}
	@Override
	public final void onUnifiedAdLoaded(UnifiedAd ad){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		// The ad is mapped before onAdLoaded is reported, so clicks and impressions find it.
		adapterListener.nativeData = new NativeAdData(new NativeAdSource(ad));
		AdLog.debug("Adapter called onAdLoaded.");
		// A failed remote call is logged and dropped, so this callback still returns normally.
		try{
			adapterListener.remoteListener.onAdLoaded();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
	@Override
	public final void onCustomFormatAdLoaded(CustomFormatAd ad){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		// Only customAd is set here, so the click and impression gates below pass on this field
		// alone, without mapped native data.
		adapterListener.customAd = ad;
		AdLog.debug("Adapter called onAdLoaded.");
		try{
			adapterListener.remoteListener.onAdLoaded();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
	@Override
	public final void onCustomClick(CustomFormatAd ad, String assetName){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		// Custom clicks are left to the bridge, which holds the custom ad.
		adapterListener.onCustomClick(ad, assetName);
	}
	@Override
	public final void onAdClosed(){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		// Fails fast with NullPointerException if no listener was supplied.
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
	public final void onAdOpened(){
		// Open and close have no gate: they are forwarded whenever the bridge is present, even
		// before any ad was stored.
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
		NativeAdData nativeAd = adapterListener.nativeData;
		// without a custom ad, clicks are only forwarded when the mapper handles them itself
		if(adapterListener.customAd == null){
			// With neither a custom ad nor mapped native data there is nothing to report against,
			// so the click is logged as an error and dropped.
			if(nativeAd == null){
				AdLog.error("#007 Could not call remote method.", null);
				return;
			}
			if(!nativeAd.overrideClicks){
				AdLog.debug("Could not call onAdClicked since setOverrideClickHandling is not set to true");
				return;
			}
		}
		// Reached when a custom ad is stored, or when the mapped data has overrideClicks set.
		AdLog.debug("Adapter called onAdClicked.");
		try{
			adapterListener.remoteListener.onAdClicked();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
	@Override
	public final void onAdImpression(){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		adapterListener.getClass();
		ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
		NativeAdData nativeAd = adapterListener.nativeData;
		// without a custom ad, impressions are only forwarded when the mapper records them itself
		if(adapterListener.customAd == null){
			// Same gate as onAdClicked: with no custom ad and no mapped data, the impression is
			// dropped.
			if(nativeAd == null){
				AdLog.error("#007 Could not call remote method.", null);
				return;
			}
			// NativeAdData always sets this true, so this return is reached only if the flag is
			// cleared later.
			if(!nativeAd.overrideImpressions){
				AdLog.debug("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
				return;
			}
		}
		// Reached when a custom ad is stored, or when the mapped data still has
		// overrideImpressions set.
		AdLog.debug("Adapter called onAdImpression.");
		try{
			adapterListener.remoteListener.onAdImpression();
		}catch(RemoteException ex){
			AdLog.error("#007 Could not call remote method.", ex);
		}
	}
	@Override
	public final void onAdFailedToLoad(LoadError error){
		MediationListenerBridge adapterListener = (MediationListenerBridge) listener;
		// Failures are left to the bridge, which handles native load errors.
		adapterListener.onNativeLoadFailed(error);
	}
}
