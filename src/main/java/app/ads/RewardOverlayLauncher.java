/*
 * Presents an ad overlay. The constructor only stores the final fields. Each show call picks a web
 * view: the given one, or a newly created one wired for rewards and events when the given one was
 * already used and the RECREATE_WEBVIEW flag is on. It then marks that view as showing and builds
 * display settings from the reward tracker and device state. Finally it hands an
 * AdOverlayInfoParcel to OverlayPresenter.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.internal.ads.zzchb;
import com.google.android.gms.internal.ads.zzcng;
import com.google.android.gms.internal.ads.zzcnk;

import core.ServiceRegistry;
import device.DeviceUtils;
import flags.FlagRegistry;
import overlay.OverlayPresenter;

public final class RewardOverlayLauncher implements ShowableAd {

    public final Context context;
    public final AdWebViewFactory loader;
    public final zzchb host;
    public final AdSpec request;
    public final AdWebView adOverlay;
    public final PlaybackSettings rewardTracker;
    public final boolean rewardEnabled;
    public final AdRequestConfig config;
    public final PendingResult session;

    public RewardOverlayLauncher(Context context, AdWebViewFactory loader, AdRequestConfig config,
                                 zzchb host, AdSpec request,
                                 ResultFuture session,
                                 zzcnk adOverlay,
                                 PlaybackSettings rewardTracker,
                                 boolean rewardEnabled) {

        this.context = context; this.loader = loader; this.config = config;
        this.host = host; this.request = request; this.session = session;
        this.adOverlay = adOverlay; this.rewardTracker = rewardTracker;
        this.rewardEnabled = rewardEnabled;
    }

    @Override public final void show(boolean state, Context context, OverlayCallback callback) {
        AdWebView adWebView;
        // These components, cast from the session result, supply the reward listener, web view
        // binder and overlay listener used below.
        RewardedAdComponents internals =
                (RewardedAdComponents) com.google.android.gms.internal.ads.i_2.i(session);

        // Reuse the given web view unless it was already used and a fresh one is enabled.
        try {
            // An unused web view is shown as is; a used one is replaced only when the flag reads
            // true.
            if (!adOverlay.isUsed()) {
                adWebView = adOverlay;
            } else {
                Flag flag = Flags.RECREATE_WEBVIEW;
                if (!(Boolean) FlagRegistry.instance.flagStore.get(flag)) {
                    adWebView = adOverlay;
                } else {
                    // The new view is sized from the config and gets a /reward handler, so reward
                    // messages reach the session's reward listener.
                    zzcnk webView = loader.create(config.adSize, null, null);
                    RewardListener rewardListener = internals.rewardListener();
                    webView.N0("/reward", new RewardGmsgHandler(rewardListener));
                    ShowTracker tracker = new ShowTracker();
                    // The reward tracker reaches the binder only when rewards are enabled;
                    // otherwise null is passed.
                    internals.webViewBinder().attach(webView, true, rewardEnabled ? rewardTracker : null);
                    webView.Y().n_3 = new RewardDoneListener(tracker, webView);
                    webView.Y().o_3 = new WebViewEventHandler(2, webView);
                    TransactionInfo transaction = request.transaction;
                    // Tags the new view with the same transaction and request ids that the overlay
                    // parcel carries.
                    webView.j0(transaction.transactionId, transaction.requestId);
                    adWebView = webView;
                }
            }
        }
        catch (zzcng e) {
            // When creation fails, the error is logged and show returns early, so neither the
            // callback nor the presenter is reached.
            AdLog.error("", e); return;
        }

        adWebView.setShowing(true);

        // Reward mode needs both the constructor flag and the tracker's own check, called with
        // false.
        boolean rewardModEnabled = rewardEnabled && rewardTracker.checkEnabled(false);
        DeviceUtils deviceUtils = ServiceRegistry.instance.deviceUtils;
        // Power saver state is read through the stored context, not the context passed to show.
        boolean isPowerSaverMode = DeviceUtils.isPowerSaverMode(this.context);

        // Muted and volume are read under the tracker's lock; with rewards disabled they fall back
        // to unmuted and 0f.
        boolean shouldMute;
        if (rewardEnabled) {
            synchronized (rewardTracker) {
                shouldMute = rewardTracker.muted;
            }
        } else {
            shouldMute = false;
        }
        float volume;
        if (rewardEnabled) {
            synchronized (rewardTracker) {
                volume = rewardTracker.volume;
            }
        } else {
            volume = 0f;
        }

        // The state argument and the request's fullScreen and allowCustomClose flags travel in
        // this object alongside the values computed above.
        zzj reward = new zzj(rewardModEnabled, isPowerSaverMode, shouldMute, volume,
                state,
                request.fullScreen,
                request.allowCustomClose);
        // A given callback is notified before the overlay is presented and is also passed into the
        // parcel.
        if (callback != null) callback.notifyShown();

        // Presentation uses the context passed to show, while the power saver check used the
        // stored one.
        OverlayPresenter.show(context,
                new AdOverlayInfoParcel(internals.overlayListener(), adWebView,
                        request.orientation, host, request.baseUrl,
                        reward, request.transaction.transactionId, request.transaction.requestId,
                        config.adUnitId,
                        callback
                ),
                true);
    }

}
