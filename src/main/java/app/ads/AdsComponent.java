/*
 * Builds the whole provider graph for one ad request scope inside the constructor. It reads shared
 * inputs such as context, clock, executors and stores from the parent AdFetcher, then wires signal
 * collection, request logging, response loading, offline caching, mediation, renderer selection
 * and listener sets. Each provider is built only from objects created by earlier statements, so
 * the statement order carries the dependency order. The finished adLoader and adEventEmitter
 * providers are read through the accessor methods. requestComponent and loaderComponent build
 * child components that receive the parent AdFetcher and this instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfiz;

/**
 * Wires the providers used for one ad request scope.
 */
public final class AdsComponent extends TlsSocketFactory {
    /**
     * Holds this instance so the child-component methods can pass it on. A field initializer runs
     * before the constructor body, so this field is already set when the first provider is built.
     */
    public final AdsComponent self = this;
    /**
     * The AdFetcher passed to the constructor. The constructor reads its fields and static
     * accessors for every shared input, and both child-component methods hand it on unchanged.
     */
    public final AdFetcher parentComponent;
    /**
     * Kept as given. The same store is also passed to the event emitter, the mediation loader, the
     * config adapter and most of the listener factories assigned at the end of the constructor.
     */
    public final ConfigStore configStore;
    public final SessionManager sessionManager;
    public final SignalProvider signalProvider;
    /**
     * Built through AdAdapter from the parent's context and clock. The location signal source
     * reads it, and so does the client factory that joins the event emitter's listeners.
     */
    public final ValueProvider executorService;
    public final ValueProvider state;
    public final ValueProvider signalsLoader;
    public final ValueProvider policySignals;
    public final ValueProvider signalsTask;
    /**
     * Unlike most fields, this is not wrapped by Qualifier.cached. The single factory built from
     * sessionManager is handed directly to request params, flags, many signal sources, the
     * renderers, offline ads and native config.
     */
    public final AdConfigurationFactory adConfiguration;
    public final ValueProvider requestTime;
    public final ValueProvider requestParams;
    public final ValueProvider requestLogger;
    public final ValueProvider stateAdapter;
    public final ValueProvider settingsLoader;
    public final ValueProvider requestTask;
    public final ValueProvider listeners;
    public final ValueProvider flags;
    public final ValueProvider signals;
    public final ValueProvider rendererSignals;
    public final ValueProvider signalsResult;
    public final ValueProvider trackerSet;
    public final ValueProvider interceptorChain;
    public final ValueProvider requestPipeline;
    public final ValueProvider offlineCache;
    public final ValueProvider cachedResult;
    public final ValueProvider responseLoader;
    public final ValueProvider sessionContext;
    public final ValueProvider sessionInfo;
    public final ValueProvider sessionResponse;
    public final ValueProvider networkSignal;
    public final ValueProvider connectivity;
    public final ValueProvider networkType;
    public final ValueProvider preferences;
    public final ValueProvider signalFilter;
    public final ValueProvider adLoadTask;
    public final ValueProvider scheduledAdLoad;
    /**
     * Read by adEventEmitter(). Its listener set includes the scheduled ad-load task, and the
     * provider itself is fed to the delayed renderer and the ad-load pipeline.
     */
    public final ValueProvider adEventEmitter;
    public final ValueProvider contentUrlSetting;
    public final ValueProvider adapterRegistry;
    public final ValueProvider mediationLoader;
    public final ValueProvider mediationState;
    public final ValueProvider mediationRunner;
    public final ValueProvider webView;
    public final EventModuleAdapter eventModuleAdapter;
    public final ValueProvider webViewLoader;
    public final ValueProvider rendererNetworkSignal;
    public final ValueProvider eventReporter;
    public final ValueProvider rendererRegistry;
    public final ValueProvider clientRequest;
    public final ValueProvider clientListeners;
    public final ValueProvider consentListener;
    public final ValueProvider nativeConfig;
    public final ValueProvider nativeConfigListener;
    public final ValueProvider requestNetworkListener;
    public final ValueProvider cookieListener;
    public final ValueProvider errorListener;
    /**
     * Read by adLoader(). It is assigned late because it depends on the request, pipeline,
     * settings, listener and offline pieces that are built before it.
     */
    public final ValueProvider adLoader;
    /**
     * Every field from here to the end is assigned after adLoader and is not passed into it. Many
     * of them wrap configStore or a listener module, together with the shared listeners or
     * connectivity provider.
     */
    public final ListenerWrapperFactory listenerWrapper;
    public final SignalFilterFactory signalFilterListener;
    public final ClickListenerFactory clickListener;
    public final ListenerProxyFactory listenerProxy;
    public final ContentSettingsFactory contentSettingsListener;
    public final ImpressionListenerFactory impressionListener;
    public final ValueProvider screenListener;
    public final AppEventListenerFactory appEventListener;
    public final ConfigStateFactory configState;
    public final VideoListenerFactory videoListener;
    public final ValueProvider cachedPolicy;
    public final ListenerRelayFactory listenerRelay;
    public final ConfigCallbackFactory configCallback;
    public final ConfigTrackerFactory configTracker;
    public final RenderPolicySignalFactory renderPolicyListener;
    public final ConfigReporterFactory configReporter;
    public final ValueProvider adClick;
    public final ValueProvider policyTask;
    public final ValueProvider requestLog;
    public final ValueProvider adLoadTaskListener;
    public final InspectorFactory inspector;
    public final ValueProvider renderPolicyObservers;
    public final ConfigMonitorFactory configMonitor;
    public final NoOpListenerFactory noOpListener;
    public final ConfigHandlerFactory configHandler;
    public final SignalListenerFactory signalListener;
    public final bridge.ListenerBridgeFactory listenerBridge;
    public final bridge.ConfigBridgeFactory configBridge;
    public final AdapterRegistryFactory adapterRegistryListener;
    public final ConfigForwarderFactory configForwarder;
    public final ContentVerticalFactory contentVerticalListener;
    public final SettingsListenerFactory settingsListener;
    public final SignalReporterFactory signalReporter;
    public final ValueProvider testModeObservers;
    public final ConfigSyncFactory configSync;
    public final ConfigDispatchFactory configDispatch;

    /**
     * Wires every provider in a single pass. renderPolicy and hostModule are wrapped with
     * InstanceProvider.ofNullable, the form that admits null. adFetcher is dereferenced at once,
     * so a null adFetcher fails on the first read. The other arguments are passed into factories
     * as given.
     */
    public AdsComponent(AdFetcher adFetcher, SdkModule sdkModule, SignalProvider signalProvider, ListenerModule eventListenerModule, TransportProvider transportProvider, render.RendererResolver rendererResolver, ListenerModule adListenerModule, ConfigStore configStore, SessionManager sessionManager, AdProvider adProvider, EventModule eventModule, RenderPolicy renderPolicy, HostModule hostModule) {
        this.parentComponent = adFetcher;
        this.configStore = configStore;
        this.sessionManager = sessionManager;
        this.signalProvider = signalProvider;
        // The parent's context and clock are read into separate locals again and again below. Each
        // read targets the same AdFetcher field.
        ContextProvider context = adFetcher.context;
        ClockProvider clock = adFetcher.clock;
        // The local clientFactory pairs this provider with the transport provider. That factory is
        // later one of the five single entries in the event emitter's listener set.
        this.executorService = Qualifier.cached(new AdAdapter(context, clock, 4));
        ClientFactory clientFactory = new ClientFactory(transportProvider, this.executorService);
        ContextProvider storageContext = adFetcher.context;
        // storageFactory is not cached. The same instance goes to the signals loader here and to
        // the ad request much further down.
        StorageFactory storageFactory = new StorageFactory(storageContext);
        this.state = Qualifier.cached(SignalFactories.STATE);
        ContextProvider loaderContext = adFetcher.context;
        VersionInfoProvider versionInfo = adFetcher.versionInfo;
        SignalCollector collector = SignalDefaults.COLLECTOR;
        // The loader combines context, storage, version info, the default collector and the cached
        // state. The policy signals, the signals map factory and the web view loader all read this
        // one provider.
        signalsLoader = Qualifier.cached(new SignalsLoaderFactory(loaderContext, storageFactory, versionInfo, collector, this.state));
        // ofNullable lets renderPolicy be null. The same wrapper later feeds the render-policy
        // signal source in the large signal set.
        InstanceProvider renderPolicyInstance = InstanceProvider.ofNullable(renderPolicy);
        // PolicySignalsFactory is used three times in this constructor with different inputs and a
        // different trailing integer. This first use pairs the signals loader with the optional
        // render policy.
        this.policySignals = Qualifier.cached(new PolicySignalsFactory(signalsLoader, renderPolicyInstance, 0));
        TaskExecutor executor = TaskExecutors.BACKGROUND;
        // Runs the policy signals on the BACKGROUND executor. The resulting task is later one of
        // the event emitter's listeners.
        this.signalsTask = Qualifier.cached(new SignalsTaskFactory(this.policySignals, executor, 0));
        adConfiguration = new AdConfigurationFactory(sessionManager);
        this.requestTime = Qualifier.cached(CommonFactories.REQUEST_TIME);
        ValueProvider policySignalsRef = this.policySignals;
        ValueProvider eventLogger = adFetcher.eventLogger;
        ValueProvider signalsTaskRef = this.signalsTask;
        ClockProvider requestClock = adFetcher.clock;
        ScheduledExecutor scheduler = scheduling.Schedulers.DEFAULT;
        // Combines the parent's event logger and clock with the shared ad configuration, the
        // request time and the default scheduler. The request logger, tracker set, location signal
        // and ad-loader config read the result.
        this.requestParams = Qualifier.cached(new RequestParamsFactory(eventLogger, requestClock, adConfiguration, this.requestTime, scheduler, 1));
        ValueProvider loggerForRequests = adFetcher.eventLogger;
        this.requestLogger = Qualifier.cached(new RequestLoggerFactory(this.requestParams, loggerForRequests, 1));
        // Wraps the cached state. The settings loader and the interceptor chain both read this
        // adapter.
        stateAdapter = Qualifier.cached(new StateAdapterFactory(this.state, 2));
        ValueProvider settings = adFetcher.settings;
        ValueProvider stateRef = this.state;
        ClockProvider settingsClock = adFetcher.clock;
        ValueProvider executorServiceRef = this.executorService;
        // The settings loader reads the state adapter, the parent's settings and its clock. The
        // request task, requestNetworkListener and requestLog all reuse it.
        this.settingsLoader = Qualifier.cached(new SettingsLoaderFactory(stateAdapter, settings, settingsClock, 1));
        // Joins the request logger with the settings loader on the background executor. The task
        // is one of the event emitter's single listener entries.
        this.requestTask = Qualifier.cached(new RequestTaskFactory(this.requestLogger, executor, this.settingsLoader, 0));
        ValueProvider listenerStore = adFetcher.listenerStore;
        InstanceProvider configInstance = adFetcher.configInstance;
        ValueProvider settingsLoaderRef = this.settingsLoader;
        ValueProvider requestLoggerRef = this.requestLogger;
        // Binds the parent's listener store to its config instance. listenerSet, both
        // ListenerBindingFactory uses and the six wrapper factories near the end all read this one
        // provider.
        this.listeners = Qualifier.cached(new BindingFactory(listenerStore, configInstance, 2));
        ListenerSetFactory listenerSet = new ListenerSetFactory(this.listeners);
        ConfigListenersFactory configListeners = new ConfigListenersFactory(2, configStore);
        ValueProvider flagStore = adFetcher.flagStore;
        // Merges the parent's flag store with the ad configuration and request time.
        // settingsReport, flagsListener and settingsListener read the result.
        this.flags = Qualifier.cached(new CompositeFactory(flagStore, adConfiguration, this.requestTime, 2));
        SettingsReportFactory settingsReport = new SettingsReportFactory(this.flags, 0);
        this.signals = Qualifier.cached(SignalFactories.SIGNALS);
        RendererSignalSource rendererSignalSource = RendererFactories.RENDERER_SIGNALS;
        ValueProvider flagsRef = this.flags;
        rendererSignals = Qualifier.cached(rendererSignalSource);
        // A two-entry map keyed by zzfiz.SIGNALS and zzfiz.RENDERER. The size passed to the
        // builder equals the number of put calls that follow.
        ProviderMapBuilder signalsMapBuilder = ProviderMap.builder(2);
        signalsMapBuilder.put(zzfiz.SIGNALS, this.signals);
        signalsMapBuilder.put(zzfiz.RENDERER, rendererSignals);
        ProviderMap signalsMap = signalsMapBuilder.build();
        SignalsMapFactory signalsMapFactory = new SignalsMapFactory(signalsLoader, signalsMap);
        // SignalsMapFactory joins the loader with that map, and the result runs on the background
        // executor. signalsResult is added to the pipeline with addAll, so it counts among that
        // set's collection contributions.
        this.signalsResult = Qualifier.cached(new SignalsResultFactory(executor, signalsMapFactory, 2));
        // ProviderSet.builder takes two sizes. Throughout this constructor, the first equals the
        // number of add calls that follow and the second the number of addAll calls, here two and
        // zero. Adding an entry therefore means raising the matching count.
        ProviderSetBuilder trackersBuilder = ProviderSet.builder(2, 0);
        trackersBuilder.add(DefaultTrackers.IMPRESSION);
        trackersBuilder.add(tracking.ClickTrackers.DEFAULT);
        ProviderSet trackers = trackersBuilder.build();
        ValueProvider networkState = adFetcher.networkState;
        ValueProvider signalsLoaderRef = signalsLoader;
        // The tracker set combines request params, the two default trackers and the parent's
        // network state. Together with the interceptor chain it forms requestPipeline.
        this.trackerSet = Qualifier.cached(new TrackerSetFactory(this.requestParams, trackers, networkState, 2));
        ProviderSetBuilder interceptorsBuilder = ProviderSet.builder(1, 0);
        interceptorsBuilder.add(Interceptors.DEFAULT);
        ProviderSet interceptors = interceptorsBuilder.build();
        this.interceptorChain = Qualifier.cached(new InterceptorChainFactory(interceptors, stateAdapter, 3));
        this.requestPipeline = Qualifier.cached(new RequestPipelineFactory(this.trackerSet, this.interceptorChain));
        // Binds the ad listener module to the shared listeners. It goes into the pipeline through
        // addAll.
        ListenerBindingFactory listenerBinding = new ListenerBindingFactory(adListenerModule, this.listeners, 1);
        this.offlineCache = Qualifier.cached(CommonFactories.OFFLINE_CACHE);
        ContextProvider cacheContext = adFetcher.context;
        CacheDirFactory cacheDir = new CacheDirFactory(cacheContext);
        ValueProvider cacheStorage = adFetcher.cacheStorage;
        ValueProvider listenersRef = this.listeners;
        CacheStoreFactory cacheStore = new CacheStoreFactory(cacheDir, cacheStorage);
        BackgroundExecutorProvider backgroundExecutor = adFetcher.backgroundExecutor;
        // The reader works over the cache store, which combines the cache directory and the
        // parent's cache storage, on the parent's background executor. The same cacheStore
        // instance is reused by the ad-load task.
        CacheReaderFactory cacheReader = new CacheReaderFactory(cacheStore, backgroundExecutor);
        OfflineCacheFactory offlineCacheFactory = new OfflineCacheFactory(this.offlineCache, cacheReader);
        // cachedResult reads through the cached offlineCache provider and the cache reader. It is
        // the last single stage added to the pipeline.
        cachedResult = Qualifier.cached(new CachedResultFactory(offlineCacheFactory, 1));
        // builder(2, 2) matches two adds (requestPipeline, cachedResult) and two addAll calls
        // (signalsResult, listenerBinding).
        ProviderSetBuilder pipelineBuilder = ProviderSet.builder(2, 2);
        pipelineBuilder.addAll(this.signalsResult);
        pipelineBuilder.add(this.requestPipeline);
        pipelineBuilder.addAll(listenerBinding);
        pipelineBuilder.add(cachedResult);
        ProviderSet pipelineStages = pipelineBuilder.build();
        PipelineFactory pipeline = new PipelineFactory(pipelineStages);
        ValueProvider responseParser = adFetcher.responseParser;
        // Runs the assembled pipeline with the parent's response parser on the background
        // executor. The session response, ad request, RTB, third-party and custom renderers,
        // ad-load pipeline and adLoader all read this provider.
        responseLoader = Qualifier.cached(new AdResponseLoaderFactory(executor, responseParser, pipeline, 2));
        ContextProvider sessionContextSource = adFetcher.context;
        // Built from sessionManager and the parent context. Session info, several signal sources,
        // mediation, renderers and the stored-session snapshot all depend on it.
        sessionContext = Qualifier.cached(new SessionContextFactory(sessionManager, sessionContextSource, 1));
        SessionInfoFactory sessionInfoFactory = new SessionInfoFactory(sessionContext);
        sessionInfo = Qualifier.cached(new BindingFactory(sessionContext, sessionInfoFactory, 0));
        // Pairs responseLoader with sessionContext. The ad request reads it later through the
        // sessionResponseRef alias.
        sessionResponse = Qualifier.cached(new PolicySignalsFactory(responseLoader, sessionContext, 1));
        ValueProvider requestTaskRef = this.requestTask;
        SdkConfigFactory sdkConfig = new SdkConfigFactory(sdkModule);
        ValueProvider deviceInfo = adFetcher.deviceInfo;
        ContextProvider deviceContext = adFetcher.context;
        ValueProvider offlineCacheRef = this.offlineCache;
        // Starts the signal sources that are gathered into the 37-entry set further down. This one
        // combines device info, context, the ad configuration and the SDK config built from
        // sdkModule.
        DeviceSignalFactory deviceSignal = new DeviceSignalFactory(deviceInfo, deviceContext, adConfiguration, sdkConfig);
        // A one-entry set holding the default scheduler. It is shared by the app, battery and
        // config signal sources.
        ProviderSetBuilder schedulersBuilder = ProviderSet.builder(1, 0);
        schedulersBuilder.add(scheduler);
        ProviderSet schedulers = schedulersBuilder.build();
        ValueProvider sessionResponseRef = sessionResponse;
        AppSignalFactory appSignal = new AppSignalFactory(executor, sdkConfig, sessionContext, schedulers, 3);
        ValueProvider networkStateForSignal = adFetcher.networkState;
        ValueProvider responseLoaderRef = responseLoader;
        ClockProvider signalClock = adFetcher.clock;
        // Network signal reads network state, the clock and the ad configuration. connectivity
        // wraps it, and connectivityStateFactory wraps connectivity; that factory also goes to the
        // mediation runner.
        networkSignal = Qualifier.cached(new NetworkSignalFactory(networkStateForSignal, signalClock, adConfiguration, 0));
        ValueProvider connectivityState = adFetcher.networkState;
        connectivity = Qualifier.cached(new ConnectivityFactory(connectivityState, networkSignal, 0));
        ConnectivityStateFactory connectivityStateFactory = new ConnectivityStateFactory(connectivity);
        ValueProvider connectivitySource = adFetcher.connectivity;
        // Reads connectivity, the executorService field and request params, among others. It is
        // one of two uses of LocationSignalFactory, the other built from the response parser and
        // config instance.
        LocationSignalFactory locationSignal = new LocationSignalFactory(connectivityStateFactory, connectivitySource, connectivity, executorServiceRef, adConfiguration, this.requestParams, 0);
        ValueProvider appInfo = adFetcher.appInfo;
        ContextProvider signalContext = adFetcher.context;
        ValueProvider connectivityRef = connectivity;
        ValueProvider displayInfo = adFetcher.displayInfo;
        AppInfoSignalFactory appInfoSignal = new AppInfoSignalFactory(appInfo, adConfiguration, signalContext, displayInfo);
        ValueProvider networkStateForBinding = adFetcher.networkState;
        ValueProvider requestParamsRef = this.requestParams;
        BindingFactory networkBinding = new BindingFactory(networkStateForBinding, adConfiguration, 3);
        BatterySignalFactory batterySignal = new BatterySignalFactory(executor, signalContext, schedulers, 1);
        ValueProvider preferencesSource = adFetcher.preferences;
        ValueProvider audioManager = adFetcher.audioManager;
        ValueProvider audioState = adFetcher.audioState;
        AudioSignalFactory audioSignal = new AudioSignalFactory(preferencesSource, audioManager, audioState);
        ScreenSignalFactory screenSignal = new ScreenSignalFactory(sessionContext, executor, 3);
        ConfigSignalFactory configSignal = new ConfigSignalFactory(3, schedulers);
        SessionConfigFactory sessionConfig = new SessionConfigFactory(sessionManager);
        LocaleSignalFactory localeSignal = new LocaleSignalFactory(executor, sessionConfig, 3);
        MemorySignalFactory memorySignal = new MemorySignalFactory(signalContext, executor, 3);
        // Uses the same factory class as connectivity, but fed the session info factory and the
        // cached session info instead of network state.
        ConnectivityFactory sessionSignal = new ConnectivityFactory(sessionInfoFactory, sessionInfo, 1);
        ValueProvider sessionInfoRef = sessionInfo;
        RenderPolicySignalFactory renderPolicySignal = new RenderPolicySignalFactory(3, renderPolicyInstance);
        VersionInfoProvider versionForSignal = adFetcher.versionInfo;
        ClockProvider versionClock = adFetcher.clock;
        VersionSignalFactory versionSignal = new VersionSignalFactory(adConfiguration, versionForSignal, versionClock, 1);
        PolicySignalsFactory contextSignal = new PolicySignalsFactory(executor, signalContext, 2);
        ValueProvider telephony = adFetcher.telephony;
        // networkType is cached from telephony and context on the background executor.
        // RequestLoggerFactory is then reused, with a different trailing integer, to wrap it as a
        // signal source.
        networkType = Qualifier.cached(new NetworkTypeFactory(telephony, signalContext, executor, 3));
        RequestLoggerFactory networkTypeSignal = new RequestLoggerFactory(networkType, executor, 4);
        ContextProvider packageContext = adFetcher.context;
        VersionInfoProvider versionForPackage = adFetcher.versionInfo;
        ListenerBindingFactory packageBinding = new ListenerBindingFactory(packageContext, versionForPackage);
        LocaleSignalFactory packageLocale = new LocaleSignalFactory(executor, packageContext, 4);
        PackageSignalFactory packageSignal = new PackageSignalFactory(executor, 2);
        ValueProvider packageInfo = adFetcher.packageInfo;
        CompositeFactory packageComposite = new CompositeFactory(packageInfo, executor, packageContext, 3);
        TimezoneSignalFactory timezoneSignal = new TimezoneSignalFactory(executor, 2);
        ValueProvider storageInfo = adFetcher.storageInfo;
        StorageSignalFactory storageSignal = new StorageSignalFactory(executor, storageInfo, 2);
        ValueProvider displayForSignal = adFetcher.displayInfo;
        DisplaySignalFactory displaySignal = new DisplaySignalFactory(executor, displayForSignal, 1);
        ValueProvider preferencesForCache = adFetcher.preferences;
        // The cached preferences provider goes both to the attribution signal and to the RTB
        // config. The attribution signal additionally receives the parent's raw preferences.
        preferences = Qualifier.cached(new PreferencesFactory(preferencesForCache, 0));
        ValueProvider parserForAttribution = adFetcher.responseParser;
        ValueProvider attributionStore = adFetcher.attributionStore;
        ValueProvider preferencesForAttribution = adFetcher.preferences;
        ValueProvider installReferrer = adFetcher.installReferrer;
        AttributionSignalFactory attributionSignal = new AttributionSignalFactory(parserForAttribution, scheduler, attributionStore, sessionContext, adConfiguration, preferences, preferencesForAttribution, installReferrer);
        ContextProvider accessibilityContext = adFetcher.context;
        AccessibilitySignalFactory accessibilitySignal = new AccessibilitySignalFactory(executor, accessibilityContext, 2);
        // hostModule may be null because of ofNullable. The host signal source receives the
        // wrapper either way.
        InstanceProvider hostInstance = InstanceProvider.ofNullable(hostModule);
        HostSignalFactory hostSignal = new HostSignalFactory(hostInstance, 2);
        ValueProvider preferencesRef = preferences;
        ValueProvider stateForRequestTime;
        // The assignment inside the argument keeps the cached state in stateForRequestTime. The ad
        // request later receives it under that name.
        SignalsTaskFactory requestTimeSignal = new SignalsTaskFactory(stateForRequestTime = stateRef, this.requestTime, 3);
        ValueProvider attribution = adFetcher.attribution;
        ValueProvider requestTimeRef = this.requestTime;
        TaskExecutor signalExecutor;
        // signalExecutor is the same BACKGROUND executor under another name. It is kept for the
        // config-location signal that follows.
        ParentalSignalFactory parentalSignal = new ParentalSignalFactory(signalExecutor = executor, attribution, adConfiguration, scheduler, 1);
        ValueProvider flagStoreForSignal = adFetcher.flagStore;
        ControlsSignalFactory controlsSignal = new ControlsSignalFactory(executor, flagStoreForSignal, 2);
        ValueProvider parserForLocation = adFetcher.responseParser;
        InstanceProvider configForLocation = adFetcher.configInstance;
        LocationSignalFactory configLocationSignal = new LocationSignalFactory(signalExecutor, parserForLocation, scheduler, sessionContext, adConfiguration, configForLocation, 1);
        ConsentSignalFactory consentSignal = new ConsentSignalFactory(executor, adConfiguration, 2);
        ContextProvider activityContext = adFetcher.context;
        // Activity tracker and advertising-id providers come from static accessors on AdFetcher
        // rather than from its fields.
        ValueProvider activityTracker = AdFetcher.activityTracker(adFetcher);
        ValueProvider adIdForActivity = AdFetcher.adIdProvider(adFetcher);
        AppSignalFactory activitySignal = new AppSignalFactory(activityContext, activityTracker, adIdForActivity, executor, 2);
        ValueProvider installState = AdFetcher.installState(adFetcher);
        ValueProvider sessionContextRef = sessionContext;
        AppSetIdSignalFactory installSignal = new AppSetIdSignalFactory(executor, adConfiguration, installState, 2);
        ContextProvider preferencesContext = AdFetcher.appContext(adFetcher);
        PreferencesFactory contextPreferences = new PreferencesFactory(preferencesContext, 1);
        ContextProvider privacyContext = AdFetcher.appContext(adFetcher);
        PrivacySignalFactory privacySignal = new PrivacySignalFactory(privacyContext, adConfiguration);
        AdConfigurationFactory adConfigurationRef = adConfiguration;
        // Exactly 37 add calls follow, matching the first size, and no addAll calls, matching the
        // zero. Two of the entries come straight from AdFetcher accessors rather than being built
        // in this constructor.
        ProviderSetBuilder signalSourcesBuilder = ProviderSet.builder(37, 0);
        signalSourcesBuilder.add(deviceSignal);
        signalSourcesBuilder.add(appSignal);
        signalSourcesBuilder.add(locationSignal);
        signalSourcesBuilder.add(appInfoSignal);
        signalSourcesBuilder.add(networkBinding);
        signalSourcesBuilder.add(batterySignal);
        signalSourcesBuilder.add(audioSignal);
        signalSourcesBuilder.add(screenSignal);
        signalSourcesBuilder.add(configSignal);
        signalSourcesBuilder.add(localeSignal);
        signalSourcesBuilder.add(memorySignal);
        signalSourcesBuilder.add(sessionSignal);
        signalSourcesBuilder.add(renderPolicySignal);
        signalSourcesBuilder.add(versionSignal);
        signalSourcesBuilder.add(contextSignal);
        signalSourcesBuilder.add(networkTypeSignal);
        signalSourcesBuilder.add(packageBinding);
        signalSourcesBuilder.add(AdFetcher.locationSignal(adFetcher));
        signalSourcesBuilder.add(packageLocale);
        signalSourcesBuilder.add(AdFetcher.telemetrySignal(adFetcher));
        signalSourcesBuilder.add(packageSignal);
        signalSourcesBuilder.add(packageComposite);
        signalSourcesBuilder.add(timezoneSignal);
        signalSourcesBuilder.add(storageSignal);
        signalSourcesBuilder.add(displaySignal);
        signalSourcesBuilder.add(attributionSignal);
        signalSourcesBuilder.add(accessibilitySignal);
        signalSourcesBuilder.add(hostSignal);
        signalSourcesBuilder.add(requestTimeSignal);
        signalSourcesBuilder.add(parentalSignal);
        signalSourcesBuilder.add(controlsSignal);
        signalSourcesBuilder.add(configLocationSignal);
        signalSourcesBuilder.add(consentSignal);
        signalSourcesBuilder.add(activitySignal);
        signalSourcesBuilder.add(installSignal);
        signalSourcesBuilder.add(contextPreferences);
        signalSourcesBuilder.add(privacySignal);
        ProviderSet signalSources = signalSourcesBuilder.build();
        ValueProvider signalConfig = AdFetcher.signalConfig(adFetcher);
        // Cached from the parent's signal config. The aggregator, ad-loader config, web view,
        // ad-load pipeline and offline ad factory all share this provider.
        signalFilter = Qualifier.cached(new SignalFilterFactory(1, signalConfig));
        ContextProvider aggregatorContext = AdFetcher.appContext(adFetcher);
        ValueProvider consentState = AdFetcher.consentState(adFetcher);
        // The aggregator combines the app context, the 37 signal sources, the shared signal filter
        // and the parent's consent state. Only the ad request reads it.
        SignalAggregatorFactory signalAggregator = new SignalAggregatorFactory(aggregatorContext, signalSources, signalFilter, consentState);
        VersionInfoProvider sdkVersion = AdFetcher.sdkVersion(adFetcher);
        BackgroundExecutorProvider requestExecutor = AdFetcher.executor(adFetcher);
        // The ad request receives both the raw session info factory and the cached sessionInfo,
        // along with the response loader, session response, storage factory and cached state. This
        // one instance is shared by the ad-load task and adLoader.
        AdRequestFactory adRequest = new AdRequestFactory(responseLoaderRef, sdkVersion, sessionInfoFactory, storageFactory, sessionInfoRef, sessionResponseRef, requestExecutor, stateForRequestTime, signalAggregator);
        ContextProvider loadContext = AdFetcher.appContext(adFetcher);
        BackgroundExecutorProvider loadExecutor = AdFetcher.executor(adFetcher);
        // Wraps the ad request with the offline cache and the same cacheStore used by the
        // pipeline's cached stage, on the parent's executor.
        AdLoadTaskFactory adLoadTaskFactory = new AdLoadTaskFactory(loadContext, adRequest, offlineCacheRef, cacheStore, loadExecutor);
        BackgroundExecutorProvider taskExecutor = AdFetcher.executor(adFetcher);
        // AdAdapter is the same class used for executorService, here given the load-task factory
        // and executor. adLoadTask is read by scheduledAdLoad and by adLoadTaskListener near the
        // end.
        adLoadTask = Qualifier.cached(new AdAdapter(adLoadTaskFactory, taskExecutor, 3));
        // Posts the ad-load task onto the background executor. It becomes one of the event
        // emitter's listeners, so the emitter can start a load.
        scheduledAdLoad = Qualifier.cached(new ScreenSignalFactory(adLoadTask, executor, 2));
        // builder(5, 2) matches five adds (clientFactory, signalsTask, requestTask,
        // settingsReport, scheduledAdLoad) and two addAll calls (listenerSet, configListeners).
        ProviderSetBuilder emitterListenersBuilder = ProviderSet.builder(5, 2);
        emitterListenersBuilder.add(clientFactory);
        emitterListenersBuilder.add(signalsTaskRef);
        emitterListenersBuilder.add(requestTaskRef);
        emitterListenersBuilder.addAll(listenerSet);
        emitterListenersBuilder.addAll(configListeners);
        emitterListenersBuilder.add(settingsReport);
        emitterListenersBuilder.add(scheduledAdLoad);
        ProviderSet emitterListeners = emitterListenersBuilder.build();
        adEventEmitter = Qualifier.cached(new AdEventEmitterFactory(configStore, emitterListeners));
        InstanceProvider measurementInstance = AdFetcher.measurementInstance(adFetcher);
        ContextProvider loaderConfigContext = AdFetcher.appContext(adFetcher);
        VersionInfoProvider loaderSdkVersion = AdFetcher.sdkVersion(adFetcher);
        // Ad-loader config combines measurement, context, SDK version, the ad configuration, the
        // scheduler, the signal filter and request params. Only adLoader reads it.
        AdLoaderConfigFactory adLoaderConfig = new AdLoaderConfigFactory(measurementInstance, loaderConfigContext, loaderSdkVersion, adConfigurationRef, scheduler, signalFilter, requestParamsRef);
        MeasurementProvider measurement = AdFetcher.measurement(adFetcher);
        // A one-entry map whose sole key is the string "setAppMeasurementNPA". AdSettingsFactory
        // later merges it with the eight-entry settings map.
        HostSignalFactory measurementSetting = new HostSignalFactory(measurement, 0);
        ProviderMapBuilder measurementSettingsBuilder = ProviderMap.builder(1);
        measurementSettingsBuilder.putNamed("setAppMeasurementNPA", measurementSetting);
        ProviderMap measurementSettings = measurementSettingsBuilder.build();
        StateAdapterFactory cookieSetting = new StateAdapterFactory(sessionContextRef, 0);
        ValueProvider cookieManager = AdFetcher.cookieManager(adFetcher);
        BrowserSettingFactory browserSetting = new BrowserSettingFactory(cookieManager, 0);
        BackgroundExecutorProvider contentExecutor = AdFetcher.executor(adFetcher);
        contentUrlSetting = Qualifier.cached(new ContentSettingsFactory(1, contentExecutor));
        BackgroundExecutorProvider verticalExecutor = AdFetcher.executor(adFetcher);
        ContentVerticalFactory contentVerticalSetting = new ContentVerticalFactory(0, verticalExecutor);
        ContextProvider consentContext = AdFetcher.appContext(adFetcher);
        ConsentConfigFactory consentConfig = new ConsentConfigFactory(consentContext, 1);
        ValueProvider inspectorSettings = AdFetcher.inspectorSettings(adFetcher);
        InspectorFactory inspectorGesture = new InspectorFactory(1, inspectorSettings);
        ValueProvider testModeSettings = AdFetcher.inspectorSettings(adFetcher);
        ValueProvider adLoadTaskRef = adLoadTask;
        TestModeFactory testMode = new TestModeFactory(testModeSettings, 0);
        ValueProvider policySettings = AdFetcher.inspectorSettings(adFetcher);
        PackageSignalFactory policyViolations = new PackageSignalFactory(policySettings, 0);
        // Eight named entries follow, matching the size. The keys are plain strings, so a misspelt
        // key is not caught when compiling. Three entries read the parent's inspector settings
        // through separate accessor calls.
        ProviderMapBuilder adSettingsBuilder = ProviderMap.builder(8);
        adSettingsBuilder.putNamed("setCookie", cookieSetting);
        adSettingsBuilder.putNamed("setRenderInBrowser", browserSetting);
        adSettingsBuilder.putNamed("contentUrlOptedOutSetting", contentUrlSetting);
        adSettingsBuilder.putNamed("contentVerticalOptedOutSetting", contentVerticalSetting);
        adSettingsBuilder.putNamed("setAppMeasurementConsentConfig", consentConfig);
        adSettingsBuilder.putNamed("setInspectorGesture", inspectorGesture);
        adSettingsBuilder.putNamed("setTestMode", testMode);
        adSettingsBuilder.putNamed("setPolicyViolations", policyViolations);
        ProviderMap adSettings = adSettingsBuilder.build();
        AdSettingsFactory adSettingsFactory = new AdSettingsFactory(measurementSettings, adSettings);
        ValueProvider mediationConfig = AdFetcher.mediationConfig(adFetcher);
        ValueProvider adapterConfig = AdFetcher.adapterConfig(adFetcher);
        ValueProvider mediationConsent = AdFetcher.consentState(adFetcher);
        ValueProvider mediationTimeout = AdFetcher.mediationTimeout(adFetcher);
        // Combines the parent's mediation config, adapter config, consent state and timeout. Only
        // the mediation loader reads it.
        MediationConfigFactory mediationConfigFactory = new MediationConfigFactory(mediationConfig, adapterConfig, mediationConsent, mediationTimeout);
        // Built from request time. Both the ad-load pipeline and adLoader read this registry.
        adapterRegistry = Qualifier.cached(new AdapterRegistryFactory(1, requestTimeRef));
        ValueProvider mediationStateSource = AdFetcher.mediationState(adFetcher);
        ValueProvider mediationExecutor = AdFetcher.mediationExecutor(adFetcher);
        mediationLoader = Qualifier.cached(new MediationLoaderFactory(configStore, mediationStateSource, mediationConfigFactory, adapterRegistry, mediationExecutor));
        SessionStateFactory sessionState = new SessionStateFactory(sessionManager);
        // Cached from SignalDefaults.MEDIATION_STATE. It is distinct from the parent's
        // mediationState accessor, which the runner also receives as runnerState.
        mediationState = Qualifier.cached(SignalDefaults.MEDIATION_STATE);
        VersionInfoProvider mediationSdkVersion = AdFetcher.sdkVersion(adFetcher);
        ValueProvider mediationRunnerSource = AdFetcher.mediationRunner(adFetcher);
        ValueProvider runnerState = AdFetcher.mediationState(adFetcher);
        ValueProvider webViewConfig = AdFetcher.webViewConfig(adFetcher);
        // The runner combines the mediation loader, SDK version, connectivity state, session
        // context, session state, both mediation states and the web view config.
        mediationRunner = Qualifier.cached(new MediationRunnerFactory(mediationLoader, mediationSdkVersion, connectivityStateFactory, mediationRunnerSource, sessionContextRef, sessionState, mediationState, runnerState, webViewConfig));
        // Hands this component out while the constructor is still running. Any field assigned
        // after this point holds its default null until the constructor returns, so code that
        // reads such fields during wiring sees null.
        InstanceProvider selfInstance = InstanceProvider.of(this);
        ValueProvider sessionContextForRender;
        RtbAdapterFactory rtbAdapter = new RtbAdapterFactory(sessionContextForRender = sessionContextRef, selfInstance);
        RtbConfigFactory rtbConfig = new RtbConfigFactory(preferencesRef);
        ValueProvider rtbConfigSource = AdFetcher.rtbConfig(adFetcher);
        ValueProvider responseLoaderForRender;
        // The RTB renderer combines the response loader, the parent's RTB config, an adapter over
        // session context and this component, and an RTB config built from cached preferences.
        RtbRendererFactory rtbRenderer = new RtbRendererFactory(responseLoaderForRender = responseLoaderRef, rtbConfigSource, rtbAdapter, rtbConfig);
        ContextProvider webViewContext = AdFetcher.appContext(adFetcher);
        ValueProvider webViewAdId = AdFetcher.adIdProvider(adFetcher);
        ConfigTrackerFactory trackerSource = AdFetcher.configTracker(adFetcher);
        // The web view reads the app context, advertising id, the parent's config tracker and the
        // shared signal filter. The web view loader below reads it.
        webView = Qualifier.cached(new WebViewFactory(webViewContext, webViewAdId, trackerSource, signalFilter));
        // Wraps eventModule once. The same adapter is passed to both the web view loader and the
        // recursive renderer.
        eventModuleAdapter = new EventModuleAdapter(eventModule);
        ValueProvider webViewConfigSource = AdFetcher.webViewConfig(adFetcher);
        VersionInfoProvider webViewSdkVersion = AdFetcher.sdkVersion(adFetcher);
        InspectorFactory inspectorSource = AdFetcher.inspector(adFetcher);
        webViewLoader = Qualifier.cached(new WebViewLoaderFactory(sessionContextForRender, webViewConfigSource, webView, webViewSdkVersion, inspectorSource, signalsLoaderRef, eventModuleAdapter));
        VersionInfoProvider rendererSdkVersion = AdFetcher.sdkVersion(adFetcher);
        ValueProvider signalFilterRef = signalFilter;
        ValueProvider adapterRegistryRef = adapterRegistry;
        ValueProvider mediationRunnerRef = mediationRunner;
        AdConfigurationFactory rendererConfiguration;
        // NetworkSignalFactory is reused here over session context, SDK version and the ad
        // configuration, with a different trailing integer than the network signal above.
        rendererNetworkSignal = Qualifier.cached(new NetworkSignalFactory(sessionContextForRender, rendererSdkVersion, rendererConfiguration = adConfigurationRef, 1));
        ValueProvider rendererConfig = AdFetcher.rendererConfig(adFetcher);
        InstanceProvider selfInstanceRef;
        // This one first-party renderer instance is used three times: on its own inside the banner
        // entry, inside the delayed renderer, and through that delayed renderer again.
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(selfInstanceRef = selfInstance, sessionContextForRender, rendererConfig, webViewLoader, rendererConfiguration, rendererNetworkSignal);
        ValueProvider delayAdId = AdFetcher.adIdProvider(adFetcher);
        // The delayed renderer wraps the first-party renderer, the event emitter and the
        // advertising id, together with this component.
        DelayedRendererFactory delayedRenderer = new DelayedRendererFactory(selfInstance, firstPartyRenderer, adEventEmitter, delayAdId);
        NetworkTypeFactory firstPartyBanner = new NetworkTypeFactory(rendererConfiguration, delayedRenderer, firstPartyRenderer, 1);
        RendererConditionFactory rendererCondition = new RendererConditionFactory(rendererConfiguration);
        SessionFlagsFactory sessionFlags = new SessionFlagsFactory(sessionManager);
        AdProviderAdapterFactory adProviderAdapter = new AdProviderAdapterFactory(adProvider);
        ValueProvider adEventEmitterRef = adEventEmitter;
        ConfigAdapterFactory configAdapter = new ConfigAdapterFactory(configStore);
        ValueProvider mediationLoaderRef = mediationLoader;
        SignalAdapterFactory signalAdapter = new SignalAdapterFactory(signalProvider);
        // The event reporter is cached from eventModule and passed to the recursive renderer. The
        // class is reused later for the client listener set.
        eventReporter = Qualifier.cached(new EventReporterFactory(6, eventModule));
        InstanceProvider measurementForRenderer = AdFetcher.measurementInstance(adFetcher);
        // The recursive renderer gathers measurement, session flags, adapters over the ad
        // provider, config store and signal provider, the event module adapter, the SDK config and
        // the event reporter.
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(measurementForRenderer, sessionFlags, adProviderAdapter, configAdapter, signalAdapter, eventModuleAdapter, sdkConfig, eventReporter);
        ValueProvider thirdPartyRendererConfig = AdFetcher.rendererConfig(adFetcher);
        AppSetIdSignalFactory thirdPartyAdapter = new AppSetIdSignalFactory(sessionContextForRender, selfInstance, thirdPartyRendererConfig, 0);
        ValueProvider thirdPartyRtbConfig = AdFetcher.rtbConfig(adFetcher);
        ValueProvider thirdPartyConfig = AdFetcher.thirdPartyConfig(adFetcher);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(responseLoaderForRender, thirdPartyRtbConfig, thirdPartyConfig, thirdPartyAdapter);
        // Pairs a condition built from the ad configuration with the recursive and third-party
        // renderers. Both of those renderers are also registered under their own names.
        CompositeFactory rendererSwitcher = new CompositeFactory(rendererCondition, recursiveRenderer, thirdPartyRenderer, 0);
        CustomAdapterFactory customAdapter = new CustomAdapterFactory(adProvider);
        ValueProvider customRtbConfig = AdFetcher.rtbConfig(adFetcher);
        CustomRendererFactory customRenderer = new CustomRendererFactory(sessionContextForRender, selfInstanceRef, responseLoaderForRender, customRtbConfig, customAdapter, 0);
        // Seven named renderers follow, matching the size. The keys are strings that lookups must
        // match exactly.
        ProviderMapBuilder renderersBuilder = ProviderMap.builder(7);
        renderersBuilder.putNamed("RtbRendererBanner", rtbRenderer);
        renderersBuilder.putNamed("FirstPartyRendererBanner", firstPartyBanner);
        renderersBuilder.putNamed("RecursiveRendererSwitcher", rendererSwitcher);
        renderersBuilder.putNamed("ThirdPartyRendererBanner", thirdPartyRenderer);
        renderersBuilder.putNamed("FirstPartyDelayBannerRenderer", delayedRenderer);
        renderersBuilder.putNamed("CustomRenderer", customRenderer);
        renderersBuilder.putNamed("RecursiveRendererBanner", recursiveRenderer);
        ProviderMap renderers = renderersBuilder.build();
        // The registry wraps the renderer map and is read only by the ad-load pipeline.
        rendererRegistry = Qualifier.cached(new RendererRegistryFactory(renderers, 0));
        ContextProvider pipelineContext = AdFetcher.appContext(adFetcher);
        ValueProvider pipelineExecutor = AdFetcher.mediationExecutor(adFetcher);
        ValueProvider pipelineAdId = AdFetcher.adIdProvider(adFetcher);
        // The ad-load pipeline ties together the response loader, mediation loader, event emitter,
        // mediation runner, renderer registry, adapter registry and signal filter.
        AdLoadPipelineFactory adLoadPipeline = new AdLoadPipelineFactory(pipelineContext, responseLoaderForRender, mediationLoaderRef, adEventEmitterRef, mediationRunnerRef, pipelineExecutor, rendererRegistry, pipelineAdId, adapterRegistryRef, signalFilterRef);
        ValueProvider connectivityForListeners;
        RequestLoggerFactory eventListenerLogger = new RequestLoggerFactory(eventListenerModule, connectivityForListeners = connectivityRef);
        ValueProvider policySignalsForClient;
        TaskExecutor clientExecutor;
        // The aliases keep the policy signals and the background executor for the consent, network
        // and flag listeners built below.
        clientRequest = Qualifier.cached(new ClientFactory(policySignalsForClient = policySignalsRef, clientExecutor = executor, 4));
        ProviderSetBuilder clientListenersBuilder = ProviderSet.builder(2, 0);
        clientListenersBuilder.add(eventListenerLogger);
        clientListenersBuilder.add(clientRequest);
        ProviderSet clientListenerSet = clientListenersBuilder.build();
        // Reuses EventReporterFactory with a two-entry set of the event-listener logger and the
        // client request. The result goes to adLoader.
        clientListeners = Qualifier.cached(new EventReporterFactory(2, clientListenerSet));
        // An instance provider built from null, passed to adLoader as one of its eleven inputs.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        ContextProvider storageInfoContext = AdFetcher.appContext(adFetcher);
        StorageInfoFactory storageInfoFactory = new StorageInfoFactory(storageInfoContext);
        StorageProvider storage = AdFetcher.storage(adFetcher);
        StorageAdapterFactory storageAdapter = new StorageAdapterFactory(storage);
        ContextProvider storedSignalsContext = AdFetcher.appContext(adFetcher);
        ValueProvider storedRendererConfig = AdFetcher.rendererConfig(adFetcher);
        PreferenceStoreProvider preferenceStore = AdFetcher.preferenceStore(adFetcher);
        ValueProvider storedSignalsSource = AdFetcher.storedSignals(adFetcher);
        ValueProvider storedSignalConfig = AdFetcher.signalConfig(adFetcher);
        // The stored-signals factory is shared by the stored-signals loader, which goes to
        // adLoader, and by the session store, which goes to the offline ad factory.
        StoredSignalsFactory storedSignals = new StoredSignalsFactory(storedSignalsContext, storedRendererConfig, preferenceStore, storageAdapter, storedSignalsSource, storedSignalConfig);
        StoredSignalsLoaderFactory storedSignalsLoader = new StoredSignalsLoaderFactory(storageInfoFactory, storedSignals);
        SessionSnapshotFactory sessionSnapshot = new SessionSnapshotFactory(sessionContextForRender);
        SessionStoreFactory sessionStore = new SessionStoreFactory(sessionSnapshot, storedSignals);
        ContextProvider offlineContext = AdFetcher.appContext(adFetcher);
        ValueProvider offlineAdId = AdFetcher.adIdProvider(adFetcher);
        AdConfigurationFactory offlineConfiguration;
        // The offlineConfiguration alias keeps the ad configuration for native config and
        // adLoader. The offline ad reads session store, the offline cache and the signal filter.
        OfflineAdFactory offlineAd = new OfflineAdFactory(offlineContext, offlineConfiguration = adConfigurationRef, sessionStore, offlineAdId, offlineCacheRef, signalFilterRef);
        // A one-element list holding the offline ad factory. The offline ad loader pairs it with
        // the listener collection.
        ProviderListBuilder offlineAdsBuilder = ProviderList.builder();
        offlineAdsBuilder.add(offlineAd);
        ProviderList offlineAds = offlineAdsBuilder.build();
        ListenerAdapterFactory eventListenerAdapter = new ListenerAdapterFactory(eventListenerModule, connectivityForListeners, 0);
        // Reuses ConsentSignalFactory with the policy signals and executor instead of the ad
        // configuration, this time cached as a listener.
        this.consentListener = Qualifier.cached(new ConsentSignalFactory(policySignalsForClient, clientExecutor, 0));
        ContextProvider nativeContext = AdFetcher.appContext(adFetcher);
        VersionInfoProvider nativeSdkVersion = AdFetcher.sdkVersion(adFetcher);
        BackgroundExecutorProvider nativeExecutor = AdFetcher.executor(adFetcher);
        ValueProvider nativeConfigSource = AdFetcher.nativeConfig(adFetcher);
        ValueProvider nativeSignalConfig = AdFetcher.signalConfig(adFetcher);
        this.nativeConfig = Qualifier.cached(new NativeConfigFactory(nativeContext, offlineConfiguration, nativeSdkVersion, nativeExecutor, nativeConfigSource, nativeSignalConfig, 0));
        // Joins the renderer resolver with the cached native config, which reads context, SDK
        // version, executor, native config and signal config.
        this.nativeConfigListener = Qualifier.cached(new ListenerAdapterFactory(rendererResolver, this.nativeConfig, 1));
        ValueProvider settingsForLogger;
        // Pairs the request logger with the settings loader on the executor. The settingsForLogger
        // alias is reused by requestLog further down.
        this.requestNetworkListener = Qualifier.cached(new NetworkSignalFactory(requestLoggerRef, clientExecutor, settingsForLogger = settingsLoaderRef, 2));
        NetworkTypeFactory adListenerNetwork = new NetworkTypeFactory(adListenerModule, listenersRef);
        ConfigEventFactory configEvent = new ConfigEventFactory(1, configStore);
        ControlsSignalFactory flagsListener = new ControlsSignalFactory(flagsRef, clientExecutor, 1);
        ContextProvider cookieContext = AdFetcher.appContext(adFetcher);
        ValueProvider cookieConfig = AdFetcher.cookieConfig(adFetcher);
        CookieStoreFactory cookieStore = new CookieStoreFactory(cookieContext, cookieConfig);
        cookieListener = Qualifier.cached(new CookieListenerFactory(cookieStore));
        this.errorListener = Qualifier.cached(new ErrorListenerFactory(2, eventModule));
        // builder(7, 2) matches seven adds and two addAll calls (adListenerNetwork, configEvent).
        ProviderSetBuilder adListenersBuilder = ProviderSet.builder(7, 2);
        adListenersBuilder.add(eventListenerAdapter);
        adListenersBuilder.add(this.consentListener);
        adListenersBuilder.add(this.nativeConfigListener);
        adListenersBuilder.add(this.requestNetworkListener);
        adListenersBuilder.addAll(adListenerNetwork);
        adListenersBuilder.addAll(configEvent);
        adListenersBuilder.add(flagsListener);
        adListenersBuilder.add(cookieListener);
        adListenersBuilder.add(this.errorListener);
        ProviderSet adListenerSet = adListenersBuilder.build();
        ListenerCollectionFactory listenerCollection = new ListenerCollectionFactory(adListenerSet);
        // Combines the one-entry offline ad list with the listener collection built from the nine
        // ad-listener contributions.
        OfflineAdLoaderFactory offlineAdLoader = new OfflineAdLoaderFactory(offlineAds, listenerCollection);
        // adLoader receives eleven inputs. The same adRequest instance also feeds the ad-load
        // task, so both paths share one request factory.
        adLoader = Qualifier.cached(new AdLoaderFactory(adLoaderConfig, offlineConfiguration, responseLoaderForRender, adSettingsFactory, adLoadPipeline, clientListeners, emptyInstance, storedSignalsLoader, adRequest, offlineAdLoader, adapterRegistryRef));
        ValueProvider listenersForWrapper;
        // listenersForWrapper is the shared listeners provider. Six factories below read it: the
        // wrapper, proxy, app event, relay, composite and bridge factories.
        listenerWrapper = new ListenerWrapperFactory(adListenerModule, listenersForWrapper = listenersRef, 1);
        signalFilterListener = new SignalFilterFactory(0, configStore);
        ValueProvider connectivityForClicks;
        // connectivityForClicks aliases connectivity. The click, impression and video listeners
        // and adClick all read it.
        clickListener = new ClickListenerFactory(eventListenerModule, connectivityForClicks = connectivityRef, 1);
        listenerProxy = new ListenerProxyFactory(listenersForWrapper);
        contentSettingsListener = new ContentSettingsFactory(2, configStore);
        impressionListener = new ImpressionListenerFactory(eventListenerModule, connectivityForClicks, 0);
        ValueProvider policySignalsForScreen;
        TaskExecutor screenExecutor;
        // policySignalsForScreen and screenExecutor alias the policy signals and the background
        // executor. screenListener, cachedPolicy and policyTask reuse both.
        screenListener = Qualifier.cached(new ScreenSignalFactory(policySignalsForScreen = policySignalsRef, screenExecutor = executor, 1));
        appEventListener = new AppEventListenerFactory(adListenerModule, listenersForWrapper);
        configState = new ConfigStateFactory(1, configStore);
        videoListener = new VideoListenerFactory(eventListenerModule, connectivityForClicks, 1);
        cachedPolicy = Qualifier.cached(new CachedResultFactory(policySignalsForScreen, 0));
        listenerRelay = new ListenerRelayFactory(adListenerModule, listenersForWrapper);
        configCallback = new ConfigCallbackFactory(2, configStore);
        configTracker = new ConfigTrackerFactory(1, configStore);
        renderPolicyListener = new RenderPolicySignalFactory(4, configStore);
        configReporter = new ConfigReporterFactory(2, configStore);
        adClick = Qualifier.cached(new AdClickFactory(eventListenerModule, connectivityForClicks));
        policyTask = Qualifier.cached(new AdAdapter(policySignalsForScreen, screenExecutor, 2));
        requestLog = Qualifier.cached(new RequestLogFactory(requestLoggerRef, settingsForLogger));
        adLoadTaskListener = Qualifier.cached(new SignalsTaskFactory(adLoadTaskRef, screenExecutor, 2));
        inspector = new InspectorFactory(2, configStore);
        CompositeFactory adListenerComposite = new CompositeFactory(adListenerModule, listenersForWrapper);
        ConfigObserverFactory configObserver = new ConfigObserverFactory(1, configStore);
        // builder(0, 2) matches the two addAll calls and no adds.
        ProviderSetBuilder renderPolicyObserversBuilder = ProviderSet.builder(0, 2);
        renderPolicyObserversBuilder.addAll(adListenerComposite);
        renderPolicyObserversBuilder.addAll(configObserver);
        ProviderSet renderPolicyObserverSet = renderPolicyObserversBuilder.build();
        renderPolicyObservers = Qualifier.cached(new RenderPolicySignalFactory(0, renderPolicyObserverSet));
        configMonitor = new ConfigMonitorFactory(1, configStore);
        noOpListener = new NoOpListenerFactory();
        configHandler = new ConfigHandlerFactory(0, configStore);
        signalListener = new SignalListenerFactory(signalProvider);
        listenerBridge = new bridge.ListenerBridgeFactory(adListenerModule, listenersForWrapper);
        configBridge = new bridge.ConfigBridgeFactory(1, configStore);
        adapterRegistryListener = new AdapterRegistryFactory(2, configStore);
        configForwarder = new ConfigForwarderFactory(configStore);
        contentVerticalListener = new ContentVerticalFactory(2, configStore);
        settingsListener = new SettingsListenerFactory(flagsRef);
        signalReporter = new SignalReporterFactory(signalProvider);
        ConfigWatcherFactory configWatcher = new ConfigWatcherFactory(1, configStore);
        // builder(0, 1) matches the single addAll of the config watcher.
        ProviderSetBuilder testModeObserversBuilder = ProviderSet.builder(0, 1);
        testModeObserversBuilder.addAll(configWatcher);
        ProviderSet testModeObserverSet = testModeObserversBuilder.build();
        testModeObservers = Qualifier.cached(new TestModeFactory(testModeObserverSet, 1));
        configSync = new ConfigSyncFactory(1, configStore);
        configDispatch = new ConfigDispatchFactory(1, configStore);
    }

    /**
     * Creates a fresh child component on every call from the parent AdFetcher, this instance and
     * both modules. Nothing is stored, so two calls return two distinct components.
     */
    @Override
    public final RequestComponent requestComponent(RequestModule requestModule, AdEventModule adEventModule) {
        return new RequestComponent(parentComponent, self, requestModule, adEventModule);
    }

    /**
     * Works like requestComponent, but takes a loader module. Each call returns a new
     * LoaderComponent.
     */
    @Override
    public final LoaderComponent loaderComponent(RequestModule requestModule, LoaderModule loaderModule) {
        return new LoaderComponent(parentComponent, self, requestModule, loaderModule);
    }

    /**
     * Reads the value from the adLoader provider and casts it. A value of any other type throws
     * ClassCastException.
     */
    @Override
    public final AdLoader adLoader() {
        return (AdLoader) adLoader.get();
    }

    /**
     * Reads the value from the adEventEmitter provider and casts it to AdEventEmitter. A value of
     * another type throws ClassCastException.
     */
    @Override
    public final AdEventEmitter adEventEmitter() {
        return (AdEventEmitter) adEventEmitter.get();
    }
}
