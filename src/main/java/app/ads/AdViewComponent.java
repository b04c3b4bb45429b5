/*
 * Wires the ad view's object graph. The constructor turns a ConfigSource, an AppContainer, a
 * RequestHolder and a ViewConfig into a chain of factories wrapped by CachingProvider.of, each
 * built from providers assigned on earlier lines. Many of those factories are also grouped into
 * ProviderSetFactory item and group lists. One TaskPool built from the RequestHolder and one
 * ListenerSet are handed to many factories, so those factories share that state. buildView
 * assembles an AdViewHolder from request fields, provider values and the ViewConfig, while
 * getRenderer and getResult return the values of the message and result providers.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.internal.ads.zzfwu;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked", "unused", "unchecked", "unchecked", "unused"})
public final class AdViewComponent extends AdComponent {

    // module supplies the executors, clock, context, consent, settings and log providers, and deps
    // supplies the host-side providers and holders mixed into the provider sets below.
    public final ConfigSource module;
    public final AppContainer deps;
    public final RequestHolder requestInfo;
    public final ViewConfig viewConfig;
    public final ListenerSet listeners;
    // Built once from requestInfo and passed to the request-facing factories (ad request,
    // selector, config, mediation, loader, signal, timer, pairing, url, dispatch, handler,
    // source), so they all see one TaskPool.
    public final TaskPool adLoaderHelper;

    // Each Provider field holds a factory wrapped by CachingProvider.of and is assigned only in
    // the constructor, so the order of the declarations here does not matter but the order of the
    // assignments does.
    public final Provider adRequestProvider;
    public final Provider eventListProvider;
    public final Provider cookieProvider;
    public final Provider timeoutProvider;
    public final Provider configProvider;
    public final Provider fetchProvider;
    public final Provider rendererProvider;
    public final Provider bidProvider;
    public final Provider trackerProvider;
    public final Provider sessionProvider;
    public final Provider clockProvider;
    public final Provider slotProvider;
    public final Provider mediationProvider;
    public final Provider loaderProvider;
    public final Provider viewProvider;
    public final Provider signalProvider;
    public final Provider timerProvider;
    public final Provider reportProvider;
    public final Provider analyticsProvider;
    public final Provider bannerProvider;
    public final Provider impressionProvider;
    public final Provider closeProvider;
    public final Provider prefetchProvider;
    public final Provider pairingProvider;
    public final Provider auctionProvider;
    public final Provider messageProvider;
    public final Provider urlProvider;
    public final Provider viewabilityProvider;
    public final Provider sizeProvider;
    public final Provider pageProvider;
    public final Provider scheduleProvider;
    public final Provider stateProvider;
    public final Provider dispatchProvider;
    public final Provider storageProvider;
    public final Provider pixelProvider;
    public final Provider renderCacheProvider;
    public final Provider tokenProvider;
    public final Provider resourceProvider;
    public final Provider priceProvider;
    public final Provider hookProvider;
    public final Provider typeProvider;
    public final Provider gateProvider;
    public final Provider metaProvider;
    public final Provider queueProvider;
    public final Provider offerProvider;
    public final Provider handlerProvider;
    public final Provider sourceProvider;
    public final Provider wrapperProvider;
    public final Provider flagProvider;
    public final Provider resultProvider;

    // Builds every provider in dependency order, and each factory receives providers assigned on
    // earlier lines. Because the final fields are read by simple name, moving a line above the
    // assignment it reads will not compile. Locals that are not stored in fields go straight into
    // a set or another factory, without CachingProvider.of.
    public AdViewComponent(ConfigSource module, AppContainer deps, RequestHolder requestInfo, ViewConfig config) {
        this.module = module;
        this.deps = deps;
        // This single ListenerSet is shared by the event list factory, the StorageFactory stored
        // in storageProvider and the render-cache listener factory below.
        this.listeners = new ListenerSet();
        this.requestInfo = requestInfo;
        this.viewConfig = config;
        new EventRegistry();
        new ListenerSet();
        // Created before any factory, because the first provider already needs it.
        this.adLoaderHelper = new TaskPool(requestInfo);
        // deps.viewProvider belongs to the host and is distinct from this component's own
        // viewProvider field, which is assigned further down.
        this.adRequestProvider = CachingProvider.of(new AdRequestFactory(deps.viewProvider, adLoaderHelper, module.contextFactory));
        // Depends on adRequestProvider and the shared listeners, and later becomes the only item
        // of the session set.
        this.eventListProvider = CachingProvider.of(new EventListFactory(listeners, adRequestProvider, 1));
        this.cookieProvider = CachingProvider.of(new CookieFactory(1, module.executorProvider));
        // timeoutProvider feeds configProvider, trackerProvider, auctionProvider and
        // offerProvider, and configProvider in turn feeds both fetch and renderer setup.
        this.timeoutProvider = CachingProvider.of(new SelectorFactory(adLoaderHelper, 0));
        this.configProvider = CachingProvider.of(new ConfigFactory(adLoaderHelper, module.clockFactory, timeoutProvider, ProviderLists.defaultFactory, 0));
        this.fetchProvider = CachingProvider.of(new FetchFactory(module.appContextFactory, configProvider, 1));
        this.rendererProvider = CachingProvider.of(new RendererSetupFactory(configProvider, cookieProvider, ModuleDefaults.rendererFactory, 0));
        // Combines the cookie, fetch and renderer-setup providers. It is reused by the tracker,
        // auction and offer factories and by the final result factory.
        this.bidProvider = CachingProvider.of(new BidFactory(cookieProvider, fetchProvider, module.backgroundExecutorProvider, rendererProvider, module.eventBusProvider, 1));
        this.trackerProvider = CachingProvider.of(new TrackerFactory(bidProvider, ExecutorModule.executorFactory, timeoutProvider, 0));
        int emptySetSize = ProviderSetFactory.emptySize;
        // Each ProviderSetFactory takes an item list and a group list, filled in the order of
        // their add calls, which interleave across the two lists. In every set built here, the
        // size passed to ProviderLists.presized equals the number of entries added afterwards, so
        // keep the two in step when you edit a set.
        List sessionItems = ProviderLists.presized(1);
        List sessionGroups = ProviderLists.presized(3);
        sessionGroups.add(deps.hostProvider);
        sessionGroups.add(deps.nativeSettings);
        sessionItems.add(eventListProvider);
        sessionGroups.add(trackerProvider);
        // Session set: one item (the event list) and three groups (deps.hostProvider,
        // deps.nativeSettings, trackerProvider).
        ProviderSetFactory sessionSet = new ProviderSetFactory(sessionItems, sessionGroups);
        this.sessionProvider = CachingProvider.of(new SessionFactory(sessionSet, 1));
        // clockProvider is shared by the slot, analytics, close, prefetch, size, schedule, token
        // and gate factories, and buildView reads it as the RateLimitInfo.
        this.clockProvider = CachingProvider.of(SystemClockFactory.INSTANCE);
        this.slotProvider = CachingProvider.of(new SlotFactory(clockProvider, module.backgroundExecutorProvider, 0));
        // These two stay unwrapped: requestInfoFactory goes to the loader, signal and timer
        // factories, and requestIdFactory goes only to mediation.
        RequestInfoFactory requestInfoFactory = new RequestInfoFactory(requestInfo);
        RequestIdFactory requestIdFactory = new RequestIdFactory(requestInfo);
        this.mediationProvider = CachingProvider.of(new MediationFactory(module.versionInfoProvider, module.settingsProvider, adLoaderHelper, requestIdFactory, deps.clockSource));
        // Both read the same ViewConfig and are passed only to the loader factory.
        ViewFactory viewFactory = new ViewFactory(0, config);
        ViewConfigFactory viewConfigFactory = new ViewConfigFactory(0, config);
        // loaderProvider fans out into five wrappers: loaderListener (view set),
        // loaderListenerFactory (banner set), loaderTask (message set), loaderUrl (pixel set) and
        // loaderGate (queue set).
        this.loaderProvider = CachingProvider.of(new LoaderFactory(module.appContextFactory, module.backgroundExecutorProvider, module.scheduledExecutorProvider, requestInfoFactory, adLoaderHelper, deps.sessionHolder, mediationProvider, viewFactory, viewConfigFactory, module.signalCollectorProvider, deps.userProvider, module.optionsFactory, deps.clockSource));
        ListenerFactory loaderListener = new ListenerFactory(loaderProvider, ExecutorModule.executorFactory, 1);
        List viewItems = ProviderLists.presized(3);
        List viewGroups = ProviderLists.presized(2);
        viewItems.add(deps.renderListener);
        viewGroups.add(deps.renderListenerGroup);
        viewGroups.add(deps.renderExtrasGroup);
        viewItems.add(slotProvider);
        viewItems.add(loaderListener);
        // View set: items renderListener, slot and loaderListener, and groups renderListenerGroup
        // and renderExtrasGroup. The resulting viewProvider feeds the render cache and the result
        // factory.
        ProviderSetFactory viewSet = new ProviderSetFactory(viewItems, viewGroups);
        this.viewProvider = CachingProvider.of(new ViewSetFactory(viewSet, 1));
        // signalProvider and timerProvider are paired again in the report, impression, hook and
        // meta factories.
        this.signalProvider = CachingProvider.of(new SignalFactory(module.appContextFactory, module.uiExecutorProvider, module.consentProvider, requestInfoFactory, adLoaderHelper, module.versionInfoProvider));
        this.timerProvider = CachingProvider.of(new TimerFactory(module.appContextFactory, module.uiExecutorProvider, requestInfoFactory, adLoaderHelper, module.versionInfoProvider, module.logProvider, deps.adapterProvider));
        this.reportProvider = CachingProvider.of(new ReportFactory(signalProvider, ExecutorModule.executorFactory, timerProvider, 1));
        // Same FetchFactory class as fetchProvider, but it gets the clock, a background executor
        // and a trailing 2, so it is a separate instance with different inputs.
        this.analyticsProvider = CachingProvider.of(new FetchFactory(clockProvider, module.backgroundExecutorProvider, 2));
        LoaderListenerFactory loaderListenerFactory = new LoaderListenerFactory(loaderProvider);
        List bannerItems = ProviderLists.presized(5);
        List bannerGroups = ProviderLists.presized(2);
        bannerItems.add(deps.taskHolder);
        bannerItems.add(deps.dnsProvider);
        bannerGroups.add(deps.taskGroup);
        bannerGroups.add(deps.dnsGroup);
        bannerItems.add(reportProvider);
        bannerItems.add(analyticsProvider);
        bannerItems.add(loaderListenerFactory);
        // Banner set: five items (two from deps, plus report, analytics and the loader listener)
        // and two deps groups.
        ProviderSetFactory bannerSet = new ProviderSetFactory(bannerItems, bannerGroups);
        this.bannerProvider = CachingProvider.of(new BannerFactory(bannerSet, 0));
        this.impressionProvider = CachingProvider.of(new ImpressionFactory(signalProvider, timerProvider));
        this.closeProvider = CachingProvider.of(new CloseFactory(clockProvider, module.backgroundExecutorProvider, 1));
        this.prefetchProvider = CachingProvider.of(new PrefetchFactory(clockProvider, module.backgroundExecutorProvider, 0));
        List pairingItems = ProviderLists.presized(1);
        List pairingGroups = ProviderLists.presized(1);
        pairingGroups.add(deps.sizeHolder);
        pairingItems.add(prefetchProvider);
        ProviderSetFactory pairingSet = new ProviderSetFactory(pairingItems, pairingGroups);
        // A ListenerFactory over a set whose single item is prefetch and whose single group is
        // deps.sizeHolder. It is wrapped again by pairingClose for the message set and by
        // pairingSchedule for the state set.
        this.pairingProvider = CachingProvider.of(new ListenerFactory(pairingSet, adLoaderHelper, 2));
        CloseFactory pairingClose = new CloseFactory(pairingProvider, ExecutorModule.executorFactory, 0);
        LoaderTaskFactory loaderTask = new LoaderTaskFactory(loaderProvider, ExecutorModule.executorFactory, 1);
        this.auctionProvider = CachingProvider.of(new AuctionFactory(bidProvider, ExecutorModule.executorFactory, timeoutProvider, 0));
        List messageItems = ProviderLists.presized(6);
        List messageGroups = ProviderLists.presized(3);
        messageItems.add(deps.bannerHolder);
        messageItems.add(deps.menuProvider);
        messageGroups.add(deps.pathHolder);
        messageGroups.add(deps.cookieHolder);
        messageItems.add(impressionProvider);
        messageItems.add(closeProvider);
        messageItems.add(pairingClose);
        messageItems.add(loaderTask);
        messageGroups.add(auctionProvider);
        // Message set: six items and three groups, one of which is auctionProvider.
        // messageProvider is what getRenderer returns, and it also feeds dispatch.
        ProviderSetFactory messageSet = new ProviderSetFactory(messageItems, messageGroups);
        this.messageProvider = CachingProvider.of(new MessageFactory(messageSet, 0));
        this.urlProvider = CachingProvider.of(new UrlFactory(adLoaderHelper, module.settingsProvider, 1));
        // urlProvider is used only through this unwrapped listener, which is the sole item of the
        // viewability set.
        UrlListenerFactory urlListener = new UrlListenerFactory(urlProvider);
        List viewabilityItems = ProviderLists.presized(1);
        List viewabilityGroups = ProviderLists.presized(1);
        viewabilityGroups.add(deps.urlGroup);
        viewabilityItems.add(urlListener);
        ProviderSetFactory viewabilitySet = new ProviderSetFactory(viewabilityItems, viewabilityGroups);
        this.viewabilityProvider = CachingProvider.of(new ViewabilityFactory(viewabilitySet, 1));
        this.sizeProvider = CachingProvider.of(new SizeFactory(clockProvider, module.backgroundExecutorProvider));
        List pageItems = ProviderLists.presized(1);
        List pageGroups = ProviderLists.presized(1);
        pageGroups.add(deps.pageGroup);
        pageItems.add(sizeProvider);
        ProviderSetFactory pageSet = new ProviderSetFactory(pageItems, pageGroups);
        // Page set: sizeProvider is its only item and deps.pageGroup its only group, and
        // pageProvider goes into the result factory.
        this.pageProvider = CachingProvider.of(new PageFactory(pageSet, 0));
        this.scheduleProvider = CachingProvider.of(new ScheduleFactory(clockProvider, module.backgroundExecutorProvider, 1));
        ScheduleFactory pairingSchedule = new ScheduleFactory(pairingProvider, ExecutorModule.executorFactory, 0);
        List stateItems = ProviderLists.presized(2);
        List stateGroups = ProviderLists.presized(1);
        stateGroups.add(deps.scheduleGroup);
        stateItems.add(scheduleProvider);
        stateItems.add(pairingSchedule);
        ProviderSetFactory stateSet = new ProviderSetFactory(stateItems, stateGroups);
        // State set: the scheduled provider and the pairing schedule as items, and
        // deps.scheduleGroup as the group.
        this.stateProvider = CachingProvider.of(new StateFactory(stateSet, 0));
        // Needs both messageProvider and stateProvider, so it can only be built after both sets.
        // It is reused through dispatchStorage (pixel groups) and dispatchListener (handler
        // groups).
        this.dispatchProvider = CachingProvider.of(new DispatchFactory(adLoaderHelper, messageProvider, stateProvider, 0));
        StorageFactory dispatchStorage = new StorageFactory(config, dispatchProvider, 0);
        // Unlike dispatchStorage, this StorageFactory takes the shared listeners and
        // adRequestProvider with a trailing 2, and it is the one stored as a field.
        this.storageProvider = CachingProvider.of(new StorageFactory(listeners, adRequestProvider, 2));
        UrlFactory loaderUrl = new UrlFactory(loaderProvider, ExecutorModule.executorFactory, 0);
        List pixelItems = ProviderLists.presized(6);
        List pixelGroups = ProviderLists.presized(4);
        pixelItems.add(deps.overlayProvider);
        pixelItems.add(deps.mapProvider);
        pixelItems.add(deps.ruleProvider);
        pixelGroups.add(deps.queueHolder);
        pixelGroups.add(deps.poolHolder);
        pixelGroups.add(deps.zoneHolder);
        pixelItems.add(deps.sinkProvider);
        pixelGroups.add(dispatchStorage);
        pixelItems.add(storageProvider);
        pixelItems.add(loaderUrl);
        // Pixel set: six items (four from deps, then storage and loaderUrl) and four groups (three
        // deps holders plus dispatchStorage).
        ProviderSetFactory pixelSet = new ProviderSetFactory(pixelItems, pixelGroups);
        this.pixelProvider = CachingProvider.of(new PixelFactory(pixelSet, 1));
        // Reads this component's own viewProvider. Its unwrapped listener, built with the shared
        // listeners, joins tokenProvider as an item of the resource set.
        this.renderCacheProvider = CachingProvider.of(new RenderCacheFactory(0, viewProvider));
        RenderCacheListenerFactory renderCacheListener = new RenderCacheListenerFactory(listeners, renderCacheProvider, 0);
        this.tokenProvider = CachingProvider.of(new TokenFactory(clockProvider, module.backgroundExecutorProvider, 0));
        List resourceItems = ProviderLists.presized(2);
        List resourceGroups = ProviderLists.presized(1);
        resourceGroups.add(deps.flagHolder);
        resourceItems.add(renderCacheListener);
        resourceItems.add(tokenProvider);
        ProviderSetFactory resourceSet = new ProviderSetFactory(resourceItems, resourceGroups);
        this.resourceProvider = CachingProvider.of(new ResourceFactory(1, resourceSet));
        // The price set has no items and one group. The handler and flag sets below are likewise
        // item-free, while the type and meta sets have no groups.
        List priceItems = ProviderLists.presized(0);
        List priceGroups = ProviderLists.presized(1);
        priceGroups.add(deps.emptyHolder);
        ProviderSetFactory priceSet = new ProviderSetFactory(priceItems, priceGroups);
        this.priceProvider = CachingProvider.of(new PriceFactory(priceSet));
        this.hookProvider = CachingProvider.of(new HookFactory(signalProvider, ExecutorModule.executorFactory, timerProvider, 2));
        List typeItems = ProviderLists.presized(1);
        List typeGroups = ProviderLists.presized(0);
        typeItems.add(hookProvider);
        ProviderSetFactory typeSet = new ProviderSetFactory(typeItems, typeGroups);
        this.typeProvider = CachingProvider.of(new TypeFactory(1, typeSet));
        this.gateProvider = CachingProvider.of(new GateFactory(clockProvider, module.backgroundExecutorProvider, 0));
        LoaderGateFactory loaderGate = new LoaderGateFactory(loaderProvider, ExecutorModule.executorFactory, 1);
        List queueItems = ProviderLists.presized(2);
        List queueGroups = ProviderLists.presized(1);
        queueGroups.add(deps.formatHolder);
        queueItems.add(gateProvider);
        queueItems.add(loaderGate);
        ProviderSetFactory queueSet = new ProviderSetFactory(queueItems, queueGroups);
        // Left unwrapped and combined with the meta set and the scheduled executor into
        // queueProvider.
        QueueSourceFactory queueSource = new QueueSourceFactory(queueSet);
        this.metaProvider = CachingProvider.of(new MetaFactory(signalProvider, ExecutorModule.executorFactory, timerProvider, 0));
        List metaItems = ProviderLists.presized(1);
        List metaGroups = ProviderLists.presized(0);
        metaItems.add(metaProvider);
        ProviderSetFactory metaSet = new ProviderSetFactory(metaItems, metaGroups);
        this.queueProvider = CachingProvider.of(new QueueFactory(queueSource, metaSet, module.scheduledExecutorProvider));
        DispatchListenerFactory dispatchListener = new DispatchListenerFactory(config, dispatchProvider, 0);
        // Takes the same bid, executor and timeout inputs as the tracker and auction factories,
        // and joins the handler groups.
        this.offerProvider = CachingProvider.of(new u.OfferFactory(bidProvider, ExecutorModule.executorFactory, timeoutProvider, 1));
        List handlerItems = ProviderLists.presized(0);
        List handlerGroups = ProviderLists.presized(3);
        handlerGroups.add(deps.schemeHolder);
        handlerGroups.add(dispatchListener);
        handlerGroups.add(offerProvider);
        ProviderSetFactory handlerSet = new ProviderSetFactory(handlerItems, handlerGroups);
        // Handler set: three groups (deps.schemeHolder, dispatchListener, offerProvider) and no
        // items, combined with deps.viewProvider and the shared TaskPool.
        this.handlerProvider = CachingProvider.of(new HandlerFactory(deps.viewProvider, handlerSet, adLoaderHelper, 0));
        this.sourceProvider = CachingProvider.of(new SourceFactory(deps.viewProvider, module.clockFactory, adLoaderHelper, module.typeFactory));
        // wrapperProvider depends on sourceProvider, and both are passed separately to the result
        // factory.
        this.wrapperProvider = CachingProvider.of(new WrapperFactory(deps.viewProvider, sourceProvider));
        List flagItems = ProviderLists.presized(0);
        List flagGroups = ProviderLists.presized(1);
        flagGroups.add(deps.levelHolder);
        ProviderSetFactory flagSet = new ProviderSetFactory(flagItems, flagGroups);
        // The same SelectorFactory class as timeoutProvider, here built over a set and a trailing
        // 2 instead of the TaskPool and 0.
        this.flagProvider = CachingProvider.of(new SelectorFactory(flagSet, 2));
        // Assigned last because it takes 17 inputs: the banner, view, resource, handler, bid,
        // wrapper, source, flag and page providers built above, plus module and deps providers.
        this.resultProvider = CachingProvider.of(new ResultFactory(bannerProvider, viewProvider, deps.profileProvider, resourceProvider, deps.panelProvider, module.backgroundExecutorProvider, handlerProvider, bidProvider, wrapperProvider, sourceProvider, module.signalCollectorProvider, flagProvider, module.versionInfoProvider, module.settingsProvider, module.consentProvider, module.logProvider, pageProvider));
    }

    // Returns whatever messageProvider yields, cast to SignalSource; any other type makes this
    // cast throw ClassCastException.
    @Override
    public final SignalSource getRenderer() {
        return (SignalSource) messageProvider.get();
    }

    // Assembles a new AdViewHolder on each call. It builds an AdRequestInfo from request fields
    // and provider values, then copies the ViewConfig fields, then builds a ConsentHelper. Objects
    // created with new here are fresh per call, while provider values come from the providers as
    // they stand.
    @Override
    public final AdViewHolder buildView() {
        // requestInfo.adInfo is read twice, once here for the request and once for the consent
        // helper, and each read is passed to u.NullChecks.check before use.
        AdInfo adInfo = (AdInfo) requestInfo.adInfo;
        u.NullChecks.check(adInfo);
        IdentityInfo identityInfo = (IdentityInfo) requestInfo.identityInfo;
        u.NullChecks.check(identityInfo);
        SessionSignals signalInfo = (SessionSignals) sessionProvider.get();
        PixelSignals geoInfo = (PixelSignals) pixelProvider.get();
        ClientInfo sessionInfo = deps.sessionStore.clientInfo;
        // identityInfo is also read twice: the earlier read goes straight into AdRequestInfo, and
        // this one goes into TargetingInfo.
        IdentityInfo metricsInfo = (IdentityInfo) requestInfo.identityInfo;
        u.NullChecks.check(metricsInfo);
        String variantId = requestInfo.variantId;
        RenderWeights renderWeight = (RenderWeights) deps.webProvider.get();
        AuctionConfig auctionConfig = requestInfo.auctionConfig();
        // clockId comes from deps.clockProvider, not from this component's clockProvider, which
        // supplies the RateLimitInfo on the next step.
        String clockId = (String) deps.clockProvider.get();
        TargetingInfo targets = new TargetingInfo(metricsInfo, variantId, renderWeight, auctionConfig, clockId);
        RateLimitInfo rateLimitInfo = (RateLimitInfo) clockProvider.get();
        // Two values reach this builder, in order: the session store's primarySignal, then a
        // ScreenSignal made from the content provider's ScreenInfo and b_2.a. The built zzfwu is
        // wrapped in a SignalList.
        com.google.android.gms.internal.ads.i0_2 signalListBuilder = zzfwu.zzj(2);
        signalListBuilder.s(deps.sessionStore.primarySignal);
        ScreenInfo screenInfo = (ScreenInfo) deps.contentProvider.get();
        SdkPlatform mediumInfo = com.google.android.gms.internal.ads.b_2.a;
        u.NullChecks.check(mediumInfo);
        signalListBuilder.r(new ScreenSignal(screenInfo, mediumInfo));
        zzfwu builtSignals = signalListBuilder.t();
        SignalList signalList = new SignalList(builtSignals);
        // Argument order: ad info, identity, session signals, pixel signals, client info,
        // targeting, rate limit, signal list.
        AdRequestInfo adRequestInfo = new AdRequestInfo(adInfo, identityInfo, signalInfo, geoInfo, sessionInfo, targets, rateLimitInfo, signalList);
        // ViewConfig fields are copied in the order the AdViewHolder constructor takes them, after
        // the request info.
        ViewConfig config = viewConfig;
        View view = config.view;
        ViewListener listener = config.listener;
        AdConfig adConfig = config.adConfig;
        int slotIndex = config.slotIndex;
        boolean enabled = config.enabled;
        boolean overlay = config.overlay;
        ConsentStore consentStore = (ConsentStore) module.consentProvider.get();
        AdInfo consentAdInfo = (AdInfo) requestInfo.adInfo;
        u.NullChecks.check(consentAdInfo);
        LogSink logSink = (LogSink) module.logProvider.get();
        // Combines the module's consent store and log sink with the second null-checked adInfo
        // read.
        ConsentHelper consentHelper = new ConsentHelper(consentStore, consentAdInfo, logSink);
        return new AdViewHolder(adRequestInfo, view, listener, adConfig, slotIndex, enabled, overlay, consentHelper);
    }

    // Returns resultProvider's value cast to ResultSource.
    public final ResultSource getResult() {
        return (ResultSource) resultProvider.get();
    }
}
