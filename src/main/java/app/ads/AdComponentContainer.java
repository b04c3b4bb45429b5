/*
 * Wires a large graph of ad factories and providers in one constructor and exposes the results
 * through public fields and six overriding getters. The inputs are the root component, the request
 * and ad-type modules, the listener and SDK modules, and optional client and gesture objects.
 * Individual factories are grouped into ProviderSets and ProviderMaps. These groups feed the
 * banner, signal and request-signal factories, which in turn feed the event emitter and the ad
 * loader. Callers reach the graph through getAdEventEmitter, getAdLoader, getRequestHandler,
 * getSettings and getSessionInfo. createRenderer builds a child AppComponent that shares this
 * container's root component.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfiz;

import common.DefaultSignalSource;
import core.ListenerHolder;
import util.NullChecks;
import util.PanelListenerFactory;
import util.WindowListenerFactory;

import java.util.List;

/**
 * Every field is public and final and is assigned exactly once in the constructor, so other
 * components can read any provider directly. Fields that are never passed to another factory here
 * still form part of what this container exposes.
 */
public final class AdComponentContainer extends BaseAdComponent {

    public final AdComponentContainer self = this;
    /**
     * Supplies most shared inputs, such as contextProvider, executorService, appSettings and
     * scheduler. It is also handed unchanged to every AppComponent that createRenderer builds.
     */
    public final RootComponent configSource;
    /**
     * Read again by getSessionInfo for its sessionInfo field, and wrapped by contextWrapper and
     * several sources such as RequestSignalSource and RequestIdSource.
     */
    public final RequestModule contextHolder;
    /**
     * getSettings returns its settings field directly. Most of the listener factories built at the
     * end of the constructor take this module as their only non-numeric argument.
     */
    public final AdTypeModule configHolder;
    /**
     * Built once from contextHolder and passed to more than twenty factories, so all of them share
     * this one wrapper instance.
     */
    public final ContextWrapperFactory contextWrapper;
    public final ModuleValueFactory contextFactory;
    /**
     * The same provider is returned by getRequestHandler and is also given to the loader,
     * active-view, signals, ad-renderer and native-loader factories. Whatever it supplies is
     * therefore the same object that all of those paths use.
     */
    public final ValueProvider adsServiceProvider;
    public final ValueProvider mainThreadProvider;
    public final ValueProvider renderPipelineProvider;
    public final LoaderFactory loaderFactory;
    public final RequestFactory requestFactory;
    public final ViewCacheFactory viewCacheFactory;
    public final ValueProvider idProvider;
    public final ValueProvider adRequestProvider;
    public final ValueProvider signalsProvider;
    public final ValueProvider pipelineProvider;
    public final ValueProvider mediationProvider;
    public final ValueProvider resourceProvider;
    public final ValueProvider cookieProvider;
    public final ValueProvider rendererSetProvider;
    public final ValueProvider loaderProvider;
    public final ValueProvider settingsProvider;
    public final ValueProvider clockProvider;
    public final TimeSource timeSource;
    public final ValueProvider timedSignalProvider;
    public final ValueProvider bannerProvider;
    public final ValueProvider requestContextProvider;
    public final ValueProvider contentUrlOptOutProvider;
    public final SettingsMapHolder settingsMaps;
    public final ValueProvider requestThreadProvider;
    public final ValueProvider requestRunnerProvider;
    public final ValueProvider platformProvider;
    public final SdkListenerFactory sdkListeners;
    public final ValueProvider eventProvider;
    public final ValueProvider eventDispatcherProvider;
    public final ValueProvider renderListenerProvider;
    public final ValueProvider contentProvider;
    public final ValueProvider contentListenerProvider;
    public final SettingsListenerFactory settingsListeners;
    public final AdTypeListenerFactory adTypeListeners;
    public final ValueProvider inspectorListenerProvider;
    public final InspectorBridge inspectorBridge;
    public final ContextListenerFactory contextListeners;
    public final ValueProvider contextSettingsProvider;
    public final ValueProvider bannerEventProvider;
    public final ValueProvider overlayProvider;
    public final ValueProvider overlayListenerProvider;
    public final OverlayHolder overlayHolder;
    public final ValueProvider storageSignalProvider;
    public final ValueProvider networkStateProvider;
    public final RequestSignalsFactory requestSignals;
    public final ValueProvider platformTaskProvider;
    public final ValueProvider platformSignalProvider;
    public final ValueProvider eventEmitterProvider;
    public final ValueProvider defaultStateProvider;
    public final ValueProvider requestPipelineProvider;
    public final ValueProvider activeViewProvider;
    public final ValueProvider firstPartyContextProvider;
    public final ValueProvider rendererMapProvider;
    public final ValueProvider sdkEventListenerProvider;
    public final ValueProvider rendererListenerProvider;
    public final ValueProvider eventVersionProvider;
    public final ValueProvider omidProvider;
    public final ValueProvider adListenerProvider;
    public final ValueProvider overlayEventProvider;
    public final ValueProvider nativeEventProvider;
    public final ValueProvider adLoaderProvider;
    public final ImpressionListenerFactory impressionListeners;
    public final ServiceFactory ticker;
    public final ClickListenerFactory mediaRenderer;
    public final SettingsValidatorFactory validator;
    public final OptOutFactory actionRunner;
    public final ValueProvider sdkProvider;
    public final ClientListenerFactory clientProvider;
    public final BidListenerFactory bidProvider;
    public final ValueProvider timerProvider;
    public final TrackerFactory trackerProvider;
    public final DeviceListenerFactory deviceProvider;
    public final RegistryFactory registryProvider;
    public final ParserFactory parserProvider;
    public final ValueProvider adProvider;
    public final NetworkListenerFactory networkProvider;
    public final ClientListenerFactory keyStoreProvider;
    public final ClientSignalFactory telemetryProvider;
    public final ConnectivityFactory connectivityProvider;
    public final ValueProvider frameworkProvider;
    public final ValueProvider consentProvider;
    public final ValueProvider exportProvider;
    public final WindowListenerFactory windowProvider;
    public final PanelListenerFactory panelProvider;
    public final ThreadBoundFactory versionProvider;
    public final ValueProvider mutexProvider;
    public final ValueProvider eventBusProvider;
    public final ResourceLoaderFactory resourceLoader;
    public final EmptyListenerFactory emptyProvider;
    public final ModuleValueFactory gridProvider;
    public final ValueProvider handlerProvider;
    public final BatchListenerFactory batchProvider;
    public final ReporterFactory reporter;

    /**
     * Each statement reads only parameters, fields and locals assigned above it. Java rejects
     * reading a local, or a final field by its simple name, before it is definitely assigned. Any
     * reordering must keep every argument above the line that uses it.
     */
    public AdComponentContainer(
            RootComponent configSource,
            ListenerModule settingsExecutorProvider,
            SdkModule sdkFactoryProvider,
            ListenerHolder eventSinkProvider,
            ListenerModule eventIoProvider,
            AdTypeModule configHolder,
            RequestModule contextHolder,
            ClientInfo clientInfo,
            GestureHandler gestureHandler) {
        super();
        this.configSource = configSource;
        this.contextHolder = contextHolder;
        this.configHolder = configHolder;
        contextWrapper = new ContextWrapperFactory(contextHolder);
        // Wraps contextWrapper, and is reused later for the module set, parent signals,
        // attestation signals and app-info signals.
        contextFactory = new ModuleValueFactory(1, contextWrapper);
        adsServiceProvider = CachingProvider.wrap(new ServiceFactory(1, configSource.serviceProvider));
        // Shared by the render pipeline, requestThreadProvider, the inspector listener and
        // idSignals, so all of them take their thread from this one wrapped provider.
        mainThreadProvider = CachingProvider.wrap(ThreadProviders.MAIN_THREAD);
        renderPipelineProvider = CachingProvider.wrap(new RenderPipelineFactory(configSource.pipelineConfig, configSource.config, contextWrapper, mainThreadProvider, contextFactory, 1));
        // One local reference to ExecutorProviders.BACKGROUND is passed to most signal and event
        // factories below. SignalsProvider reads the same constant on its own.
        BackgroundExecutorProvider backgroundExecutor = ExecutorProviders.BACKGROUND;
        loaderFactory = new LoaderFactory(configSource.appInfo, configSource.contextProvider, configSource.executorService, contextWrapper, contextFactory, adsServiceProvider, renderPipelineProvider);
        requestFactory = new RequestFactory(configSource.contextProvider);
        viewCacheFactory = new ViewCacheFactory(contextWrapper, 1);
        idProvider = CachingProvider.wrap(IdProviders.ID);
        adRequestProvider = CachingProvider.wrap(new AdRequestFactory(configSource.contextProvider, requestFactory, configSource.executorService, viewCacheFactory, idProvider));
        signalsProvider = CachingProvider.wrap(IdProviders.SIGNALS);
        pipelineProvider = CachingProvider.wrap(PipelineProviders.PIPELINE);
        // The builder is sized for the two entries put next; later builders follow the same
        // pattern of capacity equal to the number of puts.
        ProviderMapBuilder rendererSignals = new ProviderMapBuilder(2);
        rendererSignals.put(zzfiz.SIGNALS, signalsProvider);
        rendererSignals.put(zzfiz.RENDERER, pipelineProvider);
        ProviderMap rendererSignalMap = rendererSignals.build();
        // The mediation provider combines the background executor with a SignalRendererFactory
        // over adRequestProvider and the two-entry map. It later joins the banner collections
        // list.
        mediationProvider = CachingProvider.wrap(new MediationProviderFactory(
                backgroundExecutor,
                new SignalRendererFactory(adRequestProvider, rendererSignalMap),
                2));
        // A ProviderSet takes a sources list and a collections list. Each PresizedLists.create
        // size here and below equals the number of adds that follow for that list: two sources and
        // zero collections in this case.
        List resourceSources = PresizedLists.create(2);
        List resourceCollections = PresizedLists.create(0);
        resourceSources.add(RendererSignalSource.INSTANCE);
        resourceSources.add(DefaultSignalSource.INSTANCE);
        resourceProvider = CachingProvider.wrap(new CompositeFactory(renderPipelineProvider, new ProviderSet(resourceSources, resourceCollections), configSource.timeProvider, 2));
        List cookieSources = PresizedLists.create(1);
        List cookieCollections = PresizedLists.create(0);
        cookieSources.add(CookieSignalSource.INSTANCE);
        // cookieSet is consumed by rendererSetProvider on the next lines. cookieProvider itself is
        // built only from idProvider and does not use it.
        ProviderSet cookieSet = new ProviderSet(cookieSources, cookieCollections);
        cookieProvider = CachingProvider.wrap(new CookieFactory(idProvider, 2));
        rendererSetProvider = CachingProvider.wrap(new RendererSetFactory(cookieSet, cookieProvider, 3));
        // Chains the resource provider and the renderer-set provider, and becomes the first banner
        // source.
        loaderProvider = CachingProvider.wrap(new LoaderChainFactory(resourceProvider, rendererSetProvider));
        settingsProvider = CachingProvider.wrap(new SettingsFactory(configSource.settingsSource, configSource.appInfo, 2));
        ListenerFactory settingsListener = new ListenerFactory(eventIoProvider, settingsProvider, 1);
        clockProvider = CachingProvider.wrap(ThreadProviders.CLOCK);
        // timeSource pairs a clock factory over contextProvider with configSource.clockSource. The
        // same instance is later given to PlatformSignalsFactory, so both paths read time the same
        // way.
        timeSource = new TimeSource(new ClockFactory(configSource.contextProvider), configSource.clockSource);
        timedSignalProvider = CachingProvider.wrap(new TaskFactory(new TimedTaskFactory(
                clockProvider, new TimedValueFactory(timeSource, configSource.appSettings)), 1));
        // The adds to the two lists are interleaved, but only the order within each list counts.
        // Sources end up as loaderProvider then timedSignalProvider, and collections as
        // mediationProvider then settingsListener.
        List bannerSources = PresizedLists.create(2);
        List bannerCollections = PresizedLists.create(2);
        bannerCollections.add(mediationProvider);
        bannerSources.add(loaderProvider);
        bannerCollections.add(settingsListener);
        bannerSources.add(timedSignalProvider);
        // bannerProvider is one of the most widely shared providers. bannerEventProvider,
        // requestSignals, the third-party, RTB and rewarded renderers, adRenderer and the ad
        // loader all read it.
        bannerProvider = CachingProvider.wrap(new BannerFactory(
                backgroundExecutor,
                configSource.scheduler,
                new SignalTaskCollector(new ProviderSet(bannerSources, bannerCollections)),
                2));
        // Map keys are literal strings, so any code that reads these maps must use the same
        // spelling. This one-entry map and the eight-entry request map below travel together in
        // settingsMaps.
        ProviderMapBuilder measurementSettings = new ProviderMapBuilder(1);
        measurementSettings.put("setAppMeasurementNPA", new MeasurementFactory(configSource.measurementSettings, 0));
        ProviderMap measurementMap = measurementSettings.build();
        requestContextProvider = CachingProvider.wrap(new RequestContextFactory(contextHolder, configSource.contextProvider, 1));
        CookieFactory cookieSetting = new CookieFactory(requestContextProvider, 0);
        BrowserRenderFactory browserSetting = new BrowserRenderFactory(configSource.browserSettings, 0);
        // Of the eight request settings, only this one is kept as a field. The others stay locals
        // and are reachable only through requestSettingsMap.
        contentUrlOptOutProvider = CachingProvider.wrap(new OptOutFactory(1, configSource.appSettings));
        VerticalOptOutFactory verticalOptOutSetting = new VerticalOptOutFactory(0, configSource.appSettings);
        ConsentConfigFactory consentConfigSetting = new ConsentConfigFactory(configSource.contextProvider, 1);
        InspectorFactory inspectorGestureSetting = new InspectorFactory(1, configSource.inspectorSettings);
        TestModeFactory testModeSetting = new TestModeFactory(configSource.inspectorSettings, 0);
        PolicyFactory policySetting = new PolicyFactory(configSource.inspectorSettings, 0);
        ProviderMapBuilder requestSettings = new ProviderMapBuilder(8);
        requestSettings.put("setCookie", cookieSetting);
        requestSettings.put("setRenderInBrowser", browserSetting);
        requestSettings.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        requestSettings.put("contentVerticalOptedOutSetting", verticalOptOutSetting);
        requestSettings.put("setAppMeasurementConsentConfig", consentConfigSetting);
        requestSettings.put("setInspectorGesture", inspectorGestureSetting);
        requestSettings.put("setTestMode", testModeSetting);
        requestSettings.put("setPolicyViolations", policySetting);
        ProviderMap requestSettingsMap = requestSettings.build();
        // Holds both setting maps and is passed as one argument to AdLoaderFactory.
        settingsMaps = new SettingsMapHolder(measurementMap, requestSettingsMap);
        RequestParamsFactory requestParams = new RequestParamsFactory(
                configSource.requestParams,
                configSource.networkSettings,
                configSource.flagsProvider,
                configSource.versionProvider);
        // Shared by the request runner, adRenderer and the ad loader, so all three use the thread
        // context derived from mainThreadProvider.
        requestThreadProvider = CachingProvider.wrap(new ThreadBoundFactory(1, mainThreadProvider));
        requestRunnerProvider = CachingProvider.wrap(new AdRequestRunnerFactory(
                configHolder,
                configSource.timeProvider,
                requestParams,
                requestThreadProvider,
                configSource.requestSettings));
        platformProvider = CachingProvider.wrap(new PlatformFactory(configSource.contextProvider, configSource.config, 4));
        sdkListeners = new SdkListenerFactory(sdkFactoryProvider, platformProvider);
        ConstantProvider clientInfoProvider = ConstantProvider.ofNullable(clientInfo);
        eventProvider = CachingProvider.wrap(new EventFactory(adRequestProvider, clientInfoProvider, 0));
        eventDispatcherProvider = CachingProvider.wrap(new EventDispatcherFactory(eventProvider, backgroundExecutor, 0));
        renderListenerProvider = CachingProvider.wrap(new RenderListenerFactory(renderPipelineProvider, configSource.pipelineConfig, 1));
        contentProvider = CachingProvider.wrap(new ContentFactory(cookieProvider, configSource.versionProvider, configSource.config, 1));
        contentListenerProvider = CachingProvider.wrap(new ContentListenerFactory(renderListenerProvider, backgroundExecutor, contentProvider, 0));
        settingsListeners = new SettingsListenerFactory(settingsProvider);
        adTypeListeners = new AdTypeListenerFactory(2, configHolder);
        inspectorListenerProvider = CachingProvider.wrap(new InspectorListenerFactory(configSource.inspectorSettings, contextWrapper, mainThreadProvider, 2));
        inspectorBridge = new InspectorBridge(inspectorListenerProvider, 0);
        contextListeners = new ContextListenerFactory(requestContextProvider);
        contextSettingsProvider = CachingProvider.wrap(new SettingsFactory(requestContextProvider, contextListeners, 0));
        bannerEventProvider = CachingProvider.wrap(new EventFactory(bannerProvider, requestContextProvider, 1));
        overlayProvider = CachingProvider.wrap(new OverlayFactory(configSource.timeProvider, configSource.config, contextWrapper, 0));
        overlayListenerProvider = CachingProvider.wrap(new OverlayListenerFactory(configSource.timeProvider, overlayProvider, 0));
        // overlayHolder is shared by overlaySignals and requestPipelineProvider, and both wrap the
        // same overlayListenerProvider.
        overlayHolder = new OverlayHolder(overlayListenerProvider);
        SignalCollectorFactory overlaySignals = new SignalCollectorFactory(overlayHolder, configSource.overlaySettings, overlayListenerProvider, platformProvider, contextWrapper, renderPipelineProvider, 0);
        DeviceSignalFactory deviceSignals = new DeviceSignalFactory(configSource.deviceSignals, contextWrapper, configSource.contextProvider, configSource.storageProvider);
        SettingsFactory timeSignals = new SettingsFactory(configSource.timeProvider, contextWrapper, 3);
        List moduleSources = PresizedLists.create(1);
        List moduleCollections = PresizedLists.create(0);
        moduleSources.add(contextFactory);
        // shared by the module and combined signal factories below
        ProviderSet moduleSet = new ProviderSet(moduleSources, moduleCollections);
        ModuleSignalFactory moduleSignals = new ModuleSignalFactory(backgroundExecutor, configSource.contextProvider, moduleSet, 1);
        NetworkSignalFactory networkSignals = new NetworkSignalFactory(configSource.networkState, configSource.attestationProvider, configSource.networkInfo);
        ContextSignalFactory contextSignals = new ContextSignalFactory(requestContextProvider, backgroundExecutor, 3);
        CombinedSignalFactory combinedSignals = new CombinedSignalFactory(3, moduleSet);
        RequestSignalFactory requestSignalFactory = new RequestSignalFactory(backgroundExecutor, new RequestSignalSource(contextHolder), 3);
        AppSignalFactory appSignals = new AppSignalFactory(configSource.contextProvider, backgroundExecutor, 3);
        // Several locals carry a role name that differs from their class, such as this
        // OverlayListenerFactory used for context settings. The same class also appears with other
        // argument lists elsewhere. When tracing a signal, follow the constructor arguments, not
        // the class name.
        OverlayListenerFactory contextSettingSignals = new OverlayListenerFactory(contextListeners, contextSettingsProvider, 1);
        ClientSignalFactory clientSignals = new ClientSignalFactory(3, clientInfoProvider);
        LocationSignalFactory locationSignals = new LocationSignalFactory(contextWrapper, configSource.executorService, configSource.config, 1);
        EventFactory executorSignals = new EventFactory(backgroundExecutor, configSource.contextProvider, 2);
        // The wrapped storage provider is stored as a field. Only its RenderListenerFactory
        // wrapper on the next line goes into the signal set.
        storageSignalProvider = CachingProvider.wrap(new StorageSignalFactory(configSource.contentSettings, configSource.contextProvider, backgroundExecutor, 3));
        RenderListenerFactory storageSignals = new RenderListenerFactory(storageSignalProvider, backgroundExecutor, 4);
        ListenerFactory executorServiceSignals = new ListenerFactory(configSource.contextProvider, configSource.executorService);
        RequestSignalFactory contextRequestSignals = new RequestSignalFactory(backgroundExecutor, configSource.contextProvider, 4);
        PolicyFactory policySignals = new PolicyFactory(backgroundExecutor, 2);
        InspectorListenerFactory nativeEventSignals = new InspectorListenerFactory(configSource.nativeEvents, backgroundExecutor, configSource.contextProvider, 3);
        DisplaySignalFactory displaySignals = new DisplaySignalFactory(backgroundExecutor, 2);
        BrowserSignalFactory browserSignals = new BrowserSignalFactory(backgroundExecutor, configSource.browserSettings, 2);
        ScreenSignalFactory screenSignals = new ScreenSignalFactory(backgroundExecutor, configSource.storageProvider, 1);
        // Shared by parentSignals and by rtbListeners for the rewarded renderer.
        networkStateProvider = CachingProvider.wrap(new NetworkStateFactory(configSource.networkState, 0));
        ParentSignalFactory parentSignals = new ParentSignalFactory(
                configSource.scheduler,
                contextFactory,
                configSource.parentSignals,
                requestContextProvider,
                contextWrapper,
                networkStateProvider,
                configSource.networkState,
                configSource.parentSettings);
        AudioSignalFactory audioSignals = new AudioSignalFactory(backgroundExecutor, configSource.contextProvider, 2);
        // gestureHandler comes straight from the constructor and is wrapped with ofNullable in the
        // same way as clientInfo.
        MeasurementFactory gestureSignals = new MeasurementFactory(ConstantProvider.ofNullable(gestureHandler), 2);
        EventDispatcherFactory idSignals = new EventDispatcherFactory(idProvider, mainThreadProvider, 3);
        AttestationSignalFactory attestationSignals = new AttestationSignalFactory(
                backgroundExecutor,
                configSource.attestationSettings,
                contextWrapper,
                contextFactory,
                1);
        InspectorSignalFactory inspectorSignals = new InspectorSignalFactory(backgroundExecutor, configSource.inspectorSettings, 2);
        SignalCollectorFactory appInfoSignals = new SignalCollectorFactory(
                backgroundExecutor,
                configSource.scheduler, contextFactory, requestContextProvider, contextWrapper, configSource.appInfo,
                1);
        VersionSignalFactory versionSignals = new VersionSignalFactory(backgroundExecutor, contextWrapper, 2);
        AppSetSignalFactory appSetSignals = new AppSetSignalFactory(
                configSource.contextProvider, configSource.storageProvider, configSource.scheduler, backgroundExecutor,
                2);
        MemorySignalFactory memorySignals = new MemorySignalFactory(
                backgroundExecutor, contextWrapper, configSource.memoryProvider, 2);
        NetworkStateFactory contextNetworkSignals = new NetworkStateFactory(configSource.contextProvider, 1);
        LocaleSignalFactory localeSignals = new LocaleSignalFactory(configSource.contextProvider, contextWrapper);
        // The builder is sized for 35 entries and no collections, matching the 35 adds that
        // follow. Adding or removing a signal means updating this count.
        ProviderSetBuilder signalSetBuilder = new ProviderSetBuilder(35, 0);
        signalSetBuilder.add(overlaySignals);
        signalSetBuilder.add(deviceSignals);
        signalSetBuilder.add(timeSignals);
        signalSetBuilder.add(moduleSignals);
        signalSetBuilder.add(networkSignals);
        signalSetBuilder.add(contextSignals);
        signalSetBuilder.add(combinedSignals);
        signalSetBuilder.add(requestSignalFactory);
        signalSetBuilder.add(appSignals);
        signalSetBuilder.add(contextSettingSignals);
        signalSetBuilder.add(clientSignals);
        signalSetBuilder.add(locationSignals);
        signalSetBuilder.add(executorSignals);
        signalSetBuilder.add(storageSignals);
        signalSetBuilder.add(executorServiceSignals);
        signalSetBuilder.add(this.configSource.deviceSignals);
        signalSetBuilder.add(contextRequestSignals);
        signalSetBuilder.add(this.configSource.extraSignals);
        signalSetBuilder.add(policySignals);
        signalSetBuilder.add(nativeEventSignals);
        signalSetBuilder.add(displaySignals);
        signalSetBuilder.add(browserSignals);
        signalSetBuilder.add(screenSignals);
        signalSetBuilder.add(parentSignals);
        signalSetBuilder.add(audioSignals);
        signalSetBuilder.add(gestureSignals);
        signalSetBuilder.add(idSignals);
        signalSetBuilder.add(attestationSignals);
        signalSetBuilder.add(inspectorSignals);
        signalSetBuilder.add(appInfoSignals);
        signalSetBuilder.add(versionSignals);
        signalSetBuilder.add(appSetSignals);
        signalSetBuilder.add(memorySignals);
        signalSetBuilder.add(contextNetworkSignals);
        signalSetBuilder.add(localeSignals);
        ProviderSet signalSet = signalSetBuilder.build();
        // adsServiceProvider and flagsProvider become SignalsProvider's metricsSource and
        // settingsProvider. Its get() casts their values to RequestHandler and ConsentState, so
        // both providers must yield those types.
        SignalsProvider signals = new SignalsProvider(configSource.contextProvider, signalSet, adsServiceProvider, configSource.flagsProvider);
        // requestSignals is built once and read in two places: by PlatformSignalsFactory and by
        // AdLoaderFactory.
        requestSignals = new RequestSignalsFactory(
                bannerProvider,
                configSource.executorService,
                contextListeners,
                requestFactory,
                contextSettingsProvider,
                bannerEventProvider,
                configSource.appSettings,
                idProvider,
                signals);
        PlatformSignalsFactory platformSignals = new PlatformSignalsFactory(
                configSource.contextProvider,
                requestSignals, clockProvider, timeSource,
                configSource.appSettings);
        platformTaskProvider = CachingProvider.wrap(new PlatformFactory(platformSignals, configSource.appSettings, 3));
        platformSignalProvider = CachingProvider.wrap(new ContextSignalFactory(platformTaskProvider, backgroundExecutor, 2));
        // Five sources and two collections: the SDK listeners, the event dispatcher, content
        // listeners, the inspector bridge and platform signals, plus the settings and ad-type
        // listener collections.
        List emitterSources = PresizedLists.create(5);
        List emitterCollections = PresizedLists.create(2);
        emitterSources.add(sdkListeners);
        emitterSources.add(eventDispatcherProvider);
        emitterSources.add(contentListenerProvider);
        emitterCollections.add(settingsListeners);
        emitterCollections.add(adTypeListeners);
        emitterSources.add(inspectorBridge);
        emitterSources.add(platformSignalProvider);
        // getAdEventEmitter returns this provider's value.
        eventEmitterProvider = CachingProvider.wrap(new EventEmitterFactory(configHolder, new ProviderSet(emitterSources, emitterCollections)));
        RequestIdSource requestIdSource = new RequestIdSource(contextHolder);
        defaultStateProvider = CachingProvider.wrap(StateProviders.DEFAULT);
        requestPipelineProvider = CachingProvider.wrap(new RequestPipelineFactory(requestRunnerProvider, configSource.executorService, overlayHolder, configSource.overlaySettings, requestContextProvider, requestIdSource, defaultStateProvider, configSource.timeProvider, configSource.contentSettings));
        // one instance provider for this component, shared by the renderers below
        ConstantProvider selfProvider = ConstantProvider.of(self);
        // The third-party and RTB renderers share bannerProvider and thirdPartyConfig but use
        // different registries and adapters. They are merged into one CompositeFactory, which is
        // stored under the "ThirdPartyRenderer" key.
        ThirdPartyAdapterFactory thirdPartyAdapters = new ThirdPartyAdapterFactory(requestContextProvider, configSource.nativeConfig, selfProvider);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(bannerProvider, configSource.thirdPartyConfig, configSource.thirdPartyRegistry, thirdPartyAdapters);
        RtbAdapterFactory rtbAdapters = new RtbAdapterFactory(requestContextProvider, configSource.nativeConfig, selfProvider, 2);
        ThirdPartyRendererFactory rtbRenderer = new ThirdPartyRendererFactory(bannerProvider, configSource.thirdPartyConfig, configSource.rtbRegistry, rtbAdapters);
        CompositeFactory thirdPartyRenderers = new CompositeFactory(thirdPartyRenderer, rtbRenderer, contextWrapper, 1);
        RtbRewardedAdapterFactory rewardedAdapters = new RtbRewardedAdapterFactory(requestContextProvider, selfProvider);
        RtbListenerFactory rtbListeners = new RtbListenerFactory(networkStateProvider);
        RtbRendererFactory rewardedRenderer = new RtbRendererFactory(bannerProvider, configSource.thirdPartyConfig, rewardedAdapters, rtbListeners, 0);
        activeViewProvider = CachingProvider.wrap(new ActiveViewFactory(configSource.contextProvider, configSource.scheduler, configSource.activeViewRegistry, adsServiceProvider));
        CombinedSignalFactory adViewSignals = new CombinedSignalFactory(0, configSource.adViewSettings);
        firstPartyContextProvider = CachingProvider.wrap(new FirstPartyContextFactory(
                requestContextProvider,
                configSource.contentSettings,
                activeViewProvider,
                configSource.executorService,
                configSource.inspectorConfig,
                adRequestProvider,
                adViewSignals));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(
                requestContextProvider,
                configSource.executorService, contextWrapper, configSource.nativeConfig,
                selfProvider, firstPartyContextProvider);
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(
                configSource.appInfo, new RendererContextSource(contextHolder), new AdTypeSource(configHolder), 1);
        // Four renderers keyed by literal names. The resulting map reaches adRenderer only through
        // rendererMapProvider.
        ProviderMapBuilder renderers = new ProviderMapBuilder(4);
        renderers.put("ThirdPartyRenderer", thirdPartyRenderers);
        renderers.put("RtbRendererRewarded", rewardedRenderer);
        renderers.put("FirstPartyRenderer", firstPartyRenderer);
        renderers.put("RecursiveRenderer", recursiveRenderer);
        ProviderMap rendererMap = renderers.build();
        rendererMapProvider = CachingProvider.wrap(new RendererMapFactory(rendererMap, 0));
        // adRenderer combines the banner, request runner, event emitter, request pipeline and
        // renderer map, and then becomes one argument of AdLoaderFactory.
        AdRendererFactory adRenderer = new AdRendererFactory(
                configSource.contextProvider,
                bannerProvider,
                requestRunnerProvider,
                eventEmitterProvider,
                requestPipelineProvider,
                configSource.requestSettings,
                rendererMapProvider,
                configSource.scheduler,
                requestThreadProvider, adsServiceProvider);
        RenderListenerFactory overlayRenderListener = new RenderListenerFactory(settingsExecutorProvider, overlayListenerProvider);
        sdkEventListenerProvider = CachingProvider.wrap(new SdkListenerFactory(eventProvider, backgroundExecutor, 4));
        List rendererListenerSources = PresizedLists.create(2);
        List rendererListenerCollections = PresizedLists.create(0);
        rendererListenerSources.add(overlayRenderListener);
        rendererListenerSources.add(sdkEventListenerProvider);
        rendererListenerProvider = CachingProvider.wrap(new RendererListenerFactory(2, new ProviderSet(rendererListenerSources, rendererListenerCollections)));
        // Built from a literal null and passed as AdLoaderFactory's seventh argument.
        ConstantProvider absentProvider = ConstantProvider.ofNullable(null);
        NativeViewFactory nativeViews = new NativeViewFactory(configSource.contextProvider);
        NativeBridgeFactory nativeBridge = new NativeBridgeFactory(configSource.nativeSettings);
        // shared by the native renderer and the native asset factory
        NativeAdFactory nativeAds = new NativeAdFactory(
                configSource.contextProvider,
                configSource.nativeConfig,
                configSource.nativeRendererConfig,
                nativeBridge,
                configSource.nativeOptions,
                configSource.serviceProvider);
        NativeRendererFactory nativeRenderer = new NativeRendererFactory(nativeViews, nativeAds);
        NativeAssetFactory nativeAssets = new NativeAssetFactory(new NativeContextFactory(requestContextProvider), nativeAds);
        NativeLoaderFactory nativeLoader = new NativeLoaderFactory(
                configSource.contextProvider, contextWrapper, nativeAssets, configSource.scheduler, clockProvider, adsServiceProvider);
        // The collection holds only nativeLoader and is paired with the listener set in
        // NativeComponentFactory.
        ProviderCollectionBuilder nativeLoaders = new ProviderCollectionBuilder();
        nativeLoaders.add(nativeLoader);
        ProviderCollection nativeLoaderCollection = nativeLoaders.build();
        AdListenerFactory overlayAdListener = new AdListenerFactory(settingsExecutorProvider, overlayListenerProvider, 0);
        eventVersionProvider = CachingProvider.wrap(new VersionSignalFactory(eventProvider, backgroundExecutor, 0));
        omidProvider = CachingProvider.wrap(new OmidFactory(
                configSource.contextProvider,
                contextWrapper,
                configSource.executorService,
                configSource.appSettings,
                configSource.attestationProvider,
                configSource.serviceProvider,
                0));
        adListenerProvider = CachingProvider.wrap(new AdListenerFactory(eventSinkProvider, omidProvider, 1));
        overlayEventProvider = CachingProvider.wrap(new OverlayFactory(renderListenerProvider, backgroundExecutor, contentProvider, 2));
        StorageSignalFactory settingsStorage = new StorageSignalFactory(eventIoProvider, settingsProvider);
        AdTypeCallbackFactory adTypeCallbacks = new AdTypeCallbackFactory(1, configHolder);
        InspectorSignalFactory inspectorEvents = new InspectorSignalFactory(inspectorListenerProvider, backgroundExecutor, 1);
        nativeEventProvider = CachingProvider.wrap(new NativeEventFactory(new NativeEventSource(configSource.contextProvider, configSource.nativeEvents)));
        // Six sources and two collections: the overlay ad listener, the event-version, ad-listener
        // and overlay-event providers, inspector events and native events, plus settingsStorage
        // and adTypeCallbacks as collections.
        List listenerSources = PresizedLists.create(6);
        List listenerCollections = PresizedLists.create(2);
        listenerSources.add(overlayAdListener);
        listenerSources.add(eventVersionProvider);
        listenerSources.add(adListenerProvider);
        listenerSources.add(overlayEventProvider);
        listenerCollections.add(settingsStorage);
        listenerCollections.add(adTypeCallbacks);
        listenerSources.add(inspectorEvents);
        listenerSources.add(nativeEventProvider);
        ListenerSetFactory listeners = new ListenerSetFactory(new ProviderSet(listenerSources, listenerCollections));
        NativeComponentFactory nativeComponents = new NativeComponentFactory(nativeLoaderCollection, listeners);
        // getAdLoader returns this provider's value. It pulls together loaderFactory,
        // settingsMaps, adRenderer, the renderer listeners, the native renderer and components,
        // requestSignals and requestThreadProvider.
        adLoaderProvider = CachingProvider.wrap(new AdLoaderFactory(
                loaderFactory,
                contextWrapper,
                bannerProvider, settingsMaps, adRenderer,
                rendererListenerProvider,
                absentProvider,
                nativeRenderer,
                requestSignals,
                nativeComponents,
                requestThreadProvider));
        // From here to the end, each field is built from configHolder, from the eventIoProvider
        // and settingsProvider pair, or from the settingsExecutorProvider and
        // overlayListenerProvider pair. None is passed to another factory in this constructor.
        impressionListeners = new ImpressionListenerFactory(eventIoProvider, settingsProvider, 1);
        ticker = new ServiceFactory(0, configHolder);
        mediaRenderer = new ClickListenerFactory(settingsExecutorProvider, overlayListenerProvider, 1);
        validator = new SettingsValidatorFactory(settingsProvider);
        actionRunner = new OptOutFactory(2, configHolder);
        sdkProvider = CachingProvider.wrap(SdkModule.SDK);
        clientProvider = new ClientListenerFactory(2, sdkProvider);
        bidProvider = new BidListenerFactory(settingsExecutorProvider, overlayListenerProvider, 1);
        timerProvider = CachingProvider.wrap(new TaskFactory(eventProvider, 0));
        trackerProvider = new TrackerFactory(eventIoProvider, settingsProvider);
        deviceProvider = new DeviceListenerFactory(2, configHolder);
        registryProvider = new RegistryFactory(1, configHolder);
        parserProvider = new ParserFactory(settingsExecutorProvider, overlayListenerProvider, 0);
        adProvider = CachingProvider.wrap(new ContextSignalFactory(eventProvider, backgroundExecutor, 1));
        networkProvider = new NetworkListenerFactory(eventIoProvider, settingsProvider);
        keyStoreProvider = new ClientListenerFactory(1, configHolder);
        telemetryProvider = new ClientSignalFactory(4, configHolder);
        connectivityProvider = new ConnectivityFactory(2, configHolder);
        frameworkProvider = CachingProvider.wrap(new FrameworkFactory(settingsExecutorProvider, overlayListenerProvider));
        consentProvider = CachingProvider.wrap(new PlatformFactory(eventProvider, backgroundExecutor, 2));
        exportProvider = CachingProvider.wrap(new ExportFactory(renderListenerProvider, contentProvider));
        windowProvider = new WindowListenerFactory(eventIoProvider, settingsProvider);
        panelProvider = new PanelListenerFactory(1, configHolder);
        versionProvider = new ThreadBoundFactory(2, configHolder);
        mutexProvider = CachingProvider.wrap(new EventDispatcherFactory(platformTaskProvider, backgroundExecutor, 2));
        InspectorListenerFactory eventBusListener = new InspectorListenerFactory(eventIoProvider, settingsProvider);
        AdTypeEventFactory adTypeEvents = new AdTypeEventFactory(1, configHolder);
        // No sources and two collections, so the event bus draws only from eventBusListener and
        // adTypeEvents.
        List eventBusSources = PresizedLists.create(0);
        List eventBusCollections = PresizedLists.create(2);
        eventBusCollections.add(eventBusListener);
        eventBusCollections.add(adTypeEvents);
        eventBusProvider = CachingProvider.wrap(new ClientSignalFactory(
                0,
                new ProviderSet(eventBusSources, eventBusCollections)));
        resourceLoader = new ResourceLoaderFactory(1, configHolder);
        emptyProvider = new EmptyListenerFactory();
        gridProvider = new ModuleValueFactory(0, configHolder);
        HandlerFactory handlers = new HandlerFactory(1, configHolder);
        // No sources and one collection, holding only the handlers built from configHolder.
        List handlerSources = PresizedLists.create(0);
        List handlerCollections = PresizedLists.create(1);
        handlerCollections.add(handlers);
        handlerProvider = CachingProvider.wrap(new TestModeFactory(
                new ProviderSet(handlerSources, handlerCollections), 1));
        batchProvider = new BatchListenerFactory(1, configHolder);
        reporter = new ReporterFactory(1, configHolder);
    }

    @Override
    public final AdEventEmitter getAdEventEmitter() {
        // Casts the provider's value. A value of another type would throw ClassCastException here
        // rather than at construction.
        return (AdEventEmitter) eventEmitterProvider.get();
    }

    @Override
    public final AdLoader getAdLoader() {
        return (AdLoader) adLoaderProvider.get();
    }

    @Override
    public final AdSettings getSettings() {
        // Reads the module's field directly, with no provider involved.
        return configHolder.settings;
    }

    @Override
    public final AppComponent createRenderer(RequestHolder requestHolder, AdCallback callback) {
        // Each call returns a new AppComponent that shares configSource and this container, while
        // taking its own request holder and callback.
        return new AppComponent(configSource, self, requestHolder, callback);
    }

    @Override
    public final SessionInfo getSessionInfo() {
        SessionInfo config = contextHolder.sessionInfo;
        // The value goes through NullChecks.checkNotNull before it is returned, so callers receive
        // it only after that check.
        NullChecks.checkNotNull(config);
        return config;
    }

    @Override
    public final RequestHandler getRequestHandler() {
        // This returns the same provider value that the loader, signals and ad-renderer factories
        // were built with.
        return (RequestHandler) adsServiceProvider.get();
    }
}
