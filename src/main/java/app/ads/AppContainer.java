/*
 * Builds, in one constructor, a fixed graph of providers and helper objects from a ConfigSource,
 * two Scheduler arguments, a listener set, a color format util, a session store and factory, and
 * an optional connector and environment, keeping many results in public final fields. Each object
 * is created only after the values it takes exist, so the statement order is a dependency order.
 * Most of the graph converges on lifecycleProvider, which is assembled last among its inputs, and
 * on eventBusProvider. The overridden accessors read back lifecycleProvider, eventBusProvider,
 * clockSource, the session store and the session factory. createSession hands the shared config
 * and this container to each new AdViewComponent.
 */
package app.ads;

import base.ColorFormatUtil;
import com.google.android.gms.internal.ads.zzfiz;
import common.Checks;
import common.SchedulerKeeper;
import common.StoreHandle;
import core.FallbackOptional;

import java.util.List;

/**
 * Exposes the wired graph as public final fields so other components can read single providers;
 * every field is assigned once, in the constructor or, for self, by its initializer.
 */
public final class AppContainer extends BaseContainer {

    /**
     * Set by its field initializer, which runs before the constructor body, so it is already
     * non-null when InstanceProvider.of(self) is built and when createSession passes it to each
     * AdViewComponent.
     */
    public final AppContainer self = this;
    /**
     * Holds the configSource argument; later steps reread config values through this field, which
     * is the same object as the parameter.
     */
    public final ConfigSource context;
    public final SessionFactory sessionFactory;
    public final SessionStore sessionStore;
    public final SignalHandler signalHandler;
    /**
     * Wraps a ProviderFactory over configSource.observer; getClock casts what it yields to Clock,
     * and the same provider is passed to SessionManager, SignalSet, CookieFactory, AdLoader and
     * FormatTask.
     */
    public final Provider clockSource;
    /**
     * Wraps Defaults.provider and feeds RequestHandler, TimestampFactory, DebugFactory and the
     * adapter-clock ConnectorListenerFactory in the signal set.
     */
    public final Provider clockProvider;
    /**
     * Wrapped RequestHandler consumed by SessionManager, the ad-settings ServiceHolder,
     * TokenFactory (through the local sessionRequests) and the first SignalTask of the signal set.
     */
    public final Provider sessionProvider;
    public final SessionManager sessionManager;
    public final RequestFactory requestFactory;
    public final Provider adapterProvider;
    public final Provider loaderProvider;
    public final Provider resolverProvider;
    public final Provider decoderProvider;
    public final Provider routerProvider;
    public final Provider adSettingsProvider;
    public final Provider listenerProvider;
    public final Provider dispatcherProvider;
    public final Provider storeProvider;
    public final Provider timerProvider;
    public final Provider fallbackProvider;
    /**
     * Kept as a plain object rather than a provider because two consumers share it:
     * NetworkSettings in the network chain and NativeSettings near the end of the constructor.
     */
    public final NetworkState networkState;
    public final Provider networkProvider;
    public final Provider signalsProvider;
    public final Provider adRequestProvider;
    public final Provider contentUrlOptOutProvider;
    /**
     * Pairs the one-entry NPA map with the eight-entry settings map; it is passed to
     * LifecycleFactory as its fourth argument.
     */
    public final ActionMap actionMap;
    public final Provider timestampProvider;
    public final Provider responseProvider;
    public final Provider deviceInfoProvider;
    public final ListenerBinding listenerBinding;
    public final Provider connectorProvider;
    public final Provider connectorListenerProvider;
    public final Provider tokenProvider;
    public final Provider timingProvider;
    public final Provider tokenListenerProvider;
    public final TimerListener timerListener;
    public final StoreListener storeListener;
    public final Provider debugProvider;
    public final DebugListener debugListener;
    public final RequestSettings requestSettings;
    public final Provider requestSettingsProvider;
    public final Provider signalRequestProvider;
    public final Provider urlProvider;
    public final Provider urlHandlerProvider;
    /**
     * Built directly over urlHandlerProvider and passed both to the URL SignalTask and to
     * BannerFactory.
     */
    public final UrlHandler urlHandler;
    public final Provider metadataProvider;
    public final Provider queueProvider;
    public final Provider nativeProvider;
    public final Provider nativeListenerProvider;
    /**
     * Returned, cast to EventBus, by the context() accessor; it combines the session store with
     * the five single and two collection event entries.
     */
    public final Provider eventBusProvider;
    public final Provider placeholderProvider;
    public final Provider bannerProvider;
    public final Provider cookieProvider;
    public final Provider rendererProvider;
    public final Provider rendererMapProvider;
    public final Provider connectorBindingProvider;
    public final Provider bindingSetProvider;
    public final Provider connectorEventsProvider;
    public final Provider displayProvider;
    public final Provider displayListenerProvider;
    public final Provider tokenTimingProvider;
    public final Provider pageProvider;
    /**
     * Read by getSessionStore and cast to Lifecycle; it is the last provider built from the main
     * graph, since it takes sessionManager, signalsProvider, actionMap, adLoader,
     * bindingSetProvider, queryPair, nativeLoader, formatResult and timestampProvider.
     */
    public final Provider lifecycleProvider;
    public final SchedulerListener schedulerListener;
    public final ProviderFactory storeFactory;
    public final UrlBinding urlBinding;
    public final TimerMonitor timerMonitor;
    public final OptOutSetting storeSetting;
    public final UrlSink urlSink;
    public final Provider connectorStateProvider;
    public final SchedulerAlarm schedulerAlarm;
    public final StoreTracker storeTracker;
    public final UrlBridge urlBridge;
    public final Provider connectorStatusProvider;
    public final SchedulerFrame schedulerFrame;
    public final StoreCheck storeCheck;
    public final EntryFactory storeEntry;
    public final OptionFactory storeOption;
    public final StoreQuery storeQuery;
    public final Provider urlWatcherProvider;
    public final Provider connectorInfoProvider;
    public final Provider tokenTimerProvider;
    public final SchedulerKeeper schedulerKeeper;
    public final StoreHandle storeHandle;
    public final TimestampFactory storeStamp;
    public final Provider nativeStateProvider;
    public final GestureSetting storeGesture;
    public final Provider schedulerSetProvider;
    public final StoreWatcher storeWatcher;
    public final EmptyBinding emptyBinding;
    public final StoreOutput storeOutput;
    public final Provider storeSetProvider;
    public final StoreGate storeGate;
    public final StoreCallback storeCallback;

    /**
     * connector and environment may be null because they are wrapped with ofNullable. The other
     * parameters are used directly.
     */
    public AppContainer(
            ConfigSource configSource,
            Scheduler observer,
            ListenerSet eventListeners,
            ColorFormatUtil formatUtil,
            Scheduler scheduler,
            SessionStore sessionStore,
            SessionFactory sessionFactory,
            Connector connector,
            Environment environment) {
        this.context = configSource;
        this.sessionFactory = sessionFactory;
        this.sessionStore = sessionStore;
        // A single SignalHandler built from the session factory is shared by RequestHandler,
        // SessionManager, DebugFactory, UrlFactory, several signal-set tasks, FormatTask,
        // DisplaySettings and LifecycleFactory.
        this.signalHandler = new SignalHandler(sessionFactory);
        Provider observerProvider = configSource.observer;
        // Several classes below, such as ProviderFactory, ConnectorFactory, TokenFactory,
        // DebugFactory and DeviceInfoFactory, are constructed with differing argument types and a
        // trailing int, so the class name alone does not tell what an instance combines; read its
        // arguments.
        this.clockSource = Providers.wrap(new ProviderFactory(1, observerProvider));
        this.clockProvider = Providers.wrap(Defaults.provider);
        Provider tokenSource = configSource.tokenSource;
        TimerSource timerSource = configSource.timerSource;
        Header header = WindowSizes.header;
        Header sessionHeader;
        // The inline assignment makes sessionHeader the same object as header
        // (WindowSizes.header); that header is reused later in the header list, NativeSignalTask,
        // DeviceTask and the device SignalTask.
        sessionProvider = Providers.wrap(new RequestHandler(tokenSource, timerSource, this.signalHandler, this.clockProvider, sessionHeader = header, 1));
        InstanceProvider deviceSource = configSource.deviceSource;
        Gateway gateway = configSource.gateway;
        Timer timer = configSource.timer;
        // One predicate object is shared by every switch-aware factory below; the locals
        // devicePredicate, nativePredicate and connectorPredicate are later set to this same
        // object by inline assignment.
        SwitchPredicate switchPredicate = ProviderSwitchPredicates.SESSION_SWITCH_PREDICATE;
        // Needs signalHandler, clockSource and sessionProvider to exist already.
        sessionManager = new SessionManager(deviceSource, gateway, timer, this.signalHandler, sessionHeader, this.clockSource, sessionProvider);
        // Built over the gateway and reused by loaderProvider and NativeLoader, so both see the
        // same RequestFactory.
        this.requestFactory = new RequestFactory(gateway);
        adapterProvider = Providers.wrap(HandlerDefaults.adapter);
        Gateway loaderGateway = configSource.gateway;
        Timer loaderTimer = configSource.timer;
        ProviderSwitchState sessionSwitch = ProviderSwitch.sessionSwitch;
        // loaderProvider feeds TxHolder, connectorProvider and RendererFactory, so it must exist
        // before the router, connector and renderer steps.
        this.loaderProvider = Providers.wrap(new LoaderProvider(loaderGateway, this.requestFactory, loaderTimer, sessionSwitch, adapterProvider));
        resolverProvider = Providers.wrap(HandlerDefaults.resolver);
        this.decoderProvider = Providers.wrap(DecoderDefaults.decoder);
        int mapSize = ServiceMap.DEFAULT_SIZE;
        // Each ListBuilder is sized for the exact number of put calls that follow: 2 here, 1 for
        // the NPA map, 8 for the settings map and 1 for the renderer map.
        ListBuilder viewerHolder = new ListBuilder(2);
        viewerHolder.put(zzfiz.SIGNALS, resolverProvider);
        viewerHolder.put(zzfiz.RENDERER, this.decoderProvider);
        ServiceMap openMeasurePipeline = viewerHolder.build();
        // Pairs loaderProvider with the two-key map; routerProvider then puts this pair behind
        // switchPredicate and becomes the first collection entry of the signal list.
        TxHolder txHolder = new TxHolder(this.loaderProvider, openMeasurePipeline);
        routerProvider = Providers.wrap(new ProviderSwitchHolder(switchPredicate, txHolder, 2));
        int listSize = ProviderList.DEFAULT_SIZE;
        // Each ProviderList takes two lists created at the exact size of their adds; here 2 single
        // entries and 0 collections, and later for events 5 and 2, for display 6 and 2, and for
        // the scheduler set 0 and 2.
        List adSettingsHolder = WindowSizes.newList(2);
        List adSettingsHolder2 = WindowSizes.newList(0);
        adSettingsHolder.add(OptionalHolder.first);
        adSettingsHolder.add(FallbackOptional.instance);
        ProviderList adSettingsHolder3 = new ProviderList(adSettingsHolder, adSettingsHolder2);
        Provider urlSource = configSource.urlSource;
        // Combines sessionProvider, the two-entry ProviderList and the config URL source;
        // storeProvider then pairs it with dispatcherProvider.
        this.adSettingsProvider = Providers.wrap(new ServiceHolder(sessionProvider, adSettingsHolder3, urlSource, 2));
        List listenerList = WindowSizes.newList(1);
        List listenerCollections = WindowSizes.newList(0);
        listenerList.add(ListenerDefaults.instance);
        ProviderList listenerProviders = new ProviderList(listenerList, listenerCollections);
        // Built from adapterProvider alone; the one-entry listenerProviders list is not part of it
        // and reaches only DispatcherHolder on the next line.
        this.listenerProvider = Providers.wrap(new ServiceAdapter(adapterProvider, 2));
        dispatcherProvider = Providers.wrap(new DispatcherHolder(listenerProviders, this.listenerProvider, 3));
        // storeProvider becomes the first single entry of the signal list, so adSettingsProvider
        // and dispatcherProvider must be ready first.
        this.storeProvider = Providers.wrap(new StoreHolder(this.adSettingsProvider, dispatcherProvider));
        Provider lifecycle = configSource.lifecycle;
        InstanceProvider timerDevice = configSource.deviceSource;
        // Alias of sessionProvider taken here and used later by TokenFactory.
        Provider sessionRequests = sessionProvider;
        this.timerProvider = Providers.wrap(new TimerHolder(lifecycle, timerDevice, 2));
        // Combines the scheduler argument with timerProvider and becomes the second collection
        // entry of the signal list.
        TimerSourceHolder timerSourceHolder = new TimerSourceHolder(scheduler, this.timerProvider, 1);
        fallbackProvider = Providers.wrap(Defaults.fallback);
        Gateway networkGateway = configSource.gateway;
        // Network chain: GatewayState feeds NetworkState, which with the settings feeds
        // NetworkSettings, which with fallbackProvider feeds NetworkMonitor, which StatusFactory
        // wraps as networkProvider.
        GatewayState gatewayState = new GatewayState(networkGateway);
        Provider network = configSource.network;
        this.networkState = new NetworkState(gatewayState, network);
        Settings settings = configSource.settings;
        NetworkSettings networkSettings = new NetworkSettings(this.networkState, settings);
        NetworkMonitor networkMonitor = new NetworkMonitor(fallbackProvider, networkSettings);
        this.networkProvider = Providers.wrap(new StatusFactory(networkMonitor, 1));
        // The adds alternate between two lists, but order within each list is what counts: singles
        // end as storeProvider then networkProvider, collections as routerProvider then
        // timerSourceHolder.
        List signalList = WindowSizes.newList(2);
        List signalCollections = WindowSizes.newList(2);
        signalCollections.add(routerProvider);
        signalList.add(this.storeProvider);
        signalCollections.add(timerSourceHolder);
        signalList.add(this.networkProvider);
        ProviderList signalProviders = new ProviderList(signalList, signalCollections);
        ProviderGroup providerGroup = new ProviderGroup(signalProviders);
        Provider executor = configSource.executor;
        // signalsProvider is later read by signalRequestProvider, NativeLoader, AdLoader and
        // LifecycleFactory, so the whole signal group is fixed before those are built.
        this.signalsProvider = Providers.wrap(new SignalCollectorFactory(switchPredicate, executor, providerGroup, 2));
        Measurement measurement = configSource.measurement;
        SettingFactory npaSetting = new SettingFactory(measurement, 0);
        ListBuilder npaBuilder = new ListBuilder(1);
        npaBuilder.put("setAppMeasurementNPA", npaSetting);
        ServiceMap npaActions = npaBuilder.build();
        Gateway requestGateway = configSource.gateway;
        // adRequestProvider is shared widely: the setCookie entry, RequestSettings,
        // NativeSignalTask, BannerFactory, RendererFactory, AppOpenRenderer and RequestReader all
        // take it.
        this.adRequestProvider = Providers.wrap(new AdRequestFactory(sessionFactory, requestGateway, 1));
        ServiceAdapter cookieSetting = new ServiceAdapter(this.adRequestProvider, 0);
        Provider browser = configSource.browser;
        BrowserSetting browserSetting = new BrowserSetting(browser, 0);
        Settings optOutSettings = configSource.settings;
        // Of the eight settings entries, only this one is wrapped and kept as a field; the other
        // seven are plain objects local to the constructor.
        contentUrlOptOutProvider = Providers.wrap(new OptOutSetting(1, optOutSettings));
        Settings verticalSettings = configSource.settings;
        // Aliases such as signals, adRequest, timers and listeners are captured here and used many
        // lines later, at the TimingFactory, TimerListener, RequestSettings and
        // signalRequestProvider steps.
        Provider signals = this.signalsProvider;
        VerticalOptOutSetting verticalSetting = new VerticalOptOutSetting(0, verticalSettings);
        Gateway consentGateway = configSource.gateway;
        Provider adRequest = this.adRequestProvider;
        ConsentSetting consentSetting = new ConsentSetting(consentGateway, 1);
        Provider debugSettings = configSource.debugSettings;
        GestureSetting gestureSetting = new GestureSetting(1, debugSettings);
        Provider timers = this.timerProvider;
        // TestModeSetting and PolicySetting are both built from the same debugSettings provider,
        // with trailing int 0.
        TestModeSetting testModeSetting = new TestModeSetting(debugSettings, 0);
        Provider listeners = this.listenerProvider;
        PolicySetting policySetting = new PolicySetting(debugSettings, 0);
        // Setters looked up by their names.
        ListBuilder settingsBuilder = new ListBuilder(8);
        settingsBuilder.put("setCookie", cookieSetting);
        settingsBuilder.put("setRenderInBrowser", browserSetting);
        settingsBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        settingsBuilder.put("contentVerticalOptedOutSetting", verticalSetting);
        settingsBuilder.put("setAppMeasurementConsentConfig", consentSetting);
        settingsBuilder.put("setInspectorGesture", gestureSetting);
        settingsBuilder.put("setTestMode", testModeSetting);
        settingsBuilder.put("setPolicyViolations", policySetting);
        ServiceMap settingActions = settingsBuilder.build();
        // Combines the single setAppMeasurementNPA entry with the eight setter entries above.
        actionMap = new ActionMap(npaActions, settingActions);
        Provider appInfo = configSource.appInfo;
        Provider packageInfo = configSource.packageInfo;
        Provider storage = configSource.storage;
        Provider userAgent = configSource.userAgent;
        // Used only by ResponseFactory, so it stays a local rather than a field.
        AppInfoFactory appInfoFactory = new AppInfoFactory(appInfo, packageInfo, storage, userAgent);
        // timestampProvider, built from clockProvider, is shared by ResponseFactory, AdLoader and
        // LifecycleFactory.
        timestampProvider = Providers.wrap(new TimestampFactory(1, this.clockProvider));
        Provider responseUrls = configSource.urlSource;
        Provider responseCache = configSource.responseCache;
        Provider clock = this.clockProvider;
        // responseProvider feeds both BannerFactory and AdLoader.
        responseProvider = Providers.wrap(new ResponseFactory(sessionStore, responseUrls, appInfoFactory, timestampProvider, responseCache));
        Gateway deviceGateway = configSource.gateway;
        TimerSource deviceTimerSource = configSource.timerSource;
        deviceInfoProvider = Providers.wrap(new DeviceInfoFactory(deviceGateway, deviceTimerSource, 4));
        // Joins the eventListeners argument with deviceInfoProvider and becomes the first single
        // entry of the event list.
        listenerBinding = new ListenerBinding(eventListeners, deviceInfoProvider);
        // The same wrapped connector is reused at the OptionFactory entry of the signal set, so
        // both see one InstanceProvider.
        InstanceProvider connectorInstance = InstanceProvider.ofNullable(connector);
        // connectorProvider is the source for connectorListenerProvider, connectorBindingProvider,
        // connectorEventsProvider, connectorStateProvider, connectorStatusProvider and
        // connectorInfoProvider.
        connectorProvider = Providers.wrap(new ConnectorFactory(this.loaderProvider, connectorInstance, 0));
        connectorListenerProvider = Providers.wrap(new ConnectorListenerFactory(connectorProvider, switchPredicate, 0));
        Provider tokens = configSource.tokenSource;
        tokenProvider = Providers.wrap(new TokenFactory(sessionRequests, tokens, 1));
        Provider timingUserAgent = configSource.userAgent;
        TimerSource timingSource = configSource.timerSource;
        timingProvider = Providers.wrap(new TimingFactory(listeners, timingUserAgent, timingSource, 1));
        // Combines tokenProvider, the switch predicate and timingProvider; it is the third single
        // entry of the event list.
        tokenListenerProvider = Providers.wrap(new TokenListenerFactory(tokenProvider, switchPredicate, timingProvider, 0));
        timerListener = new TimerListener(timers);
        storeListener = new StoreListener(2, sessionStore);
        Provider debugConfig = this.context.debugSettings;
        debugProvider = Providers.wrap(new DebugFactory(debugConfig, this.signalHandler, clock, 2));
        debugListener = new DebugListener(debugProvider, 0);
        Provider requests;
        // The inline assignment makes requests the same provider as adRequestProvider;
        // requestSettingsProvider then pairs that provider with requestSettings.
        requestSettings = new RequestSettings(requests = adRequest);
        requestSettingsProvider = Providers.wrap(new TimerHolder(requests, requestSettings, 0));
        // Same ConnectorFactory class as connectorProvider but built over signalsProvider and the
        // ad request provider; NativeLoader receives it through the local signalRequests.
        signalRequestProvider = Providers.wrap(new ConnectorFactory(signals, requests, 1));
        ConfigSource urlConfig = this.context;
        Provider urls = urlConfig.urlSource;
        TimerSource urlTimerSource = urlConfig.timerSource;
        // URL chain: UrlFactory feeds UrlHandlerFactory, whose provider backs urlHandler and is
        // reused by the URL SignalTask, urlToken, urlDisplay, urlBinding, urlSink, urlBridge and
        // urlWatcherProvider.
        urlProvider = Providers.wrap(new UrlFactory(urls, urlTimerSource, this.signalHandler, 0));
        Provider handlerUrls = this.context.urlSource;
        urlHandlerProvider = Providers.wrap(new UrlHandlerFactory(handlerUrls, urlProvider, 0));
        urlHandler = new UrlHandler(urlHandlerProvider);
        ConfigSource taskConfig = this.context;
        Provider tasks = taskConfig.tasks;
        SignalHandler taskSignals = this.signalHandler;
        // First of the 35 entries collected for the signal set.
        SignalTask urlSignalTask = new SignalTask(urlHandler, tasks, urlHandlerProvider, deviceInfoProvider, taskSignals, sessionProvider, 0);
        Provider measurementSignals = taskConfig.measurementSignals;
        Gateway measurementGateway = taskConfig.gateway;
        Provider reader = taskConfig.reader;
        MeasurementTask measurementTask = new MeasurementTask(measurementSignals, taskSignals, measurementGateway, reader);
        Provider taskUrls = taskConfig.urlSource;
        TimerHolder urlTimer = new TimerHolder(taskUrls, taskSignals, 3);
        List headerList = WindowSizes.newList(1);
        List headerCollections = WindowSizes.newList(0);
        headerList.add(header);
        // headerProviders is shared by HeaderTask and the CollectionFactory headerSet, both added
        // to the signal set.
        ProviderList headerProviders = new ProviderList(headerList, headerCollections);
        ConfigSource signalConfig = this.context;
        Gateway headerGateway = signalConfig.gateway;
        HeaderTask headerTask = new HeaderTask(switchPredicate, headerGateway, headerProviders, 1);
        Provider queue = signalConfig.queue;
        Provider display = signalConfig.display;
        Provider signalRequests = signalRequestProvider;
        Provider dispatcher = signalConfig.dispatcher;
        QueueTask queueTask = new QueueTask(queue, display, dispatcher);
        StateFactory requestState = new StateFactory(requests, switchPredicate, 3);
        CollectionFactory headerSet = new CollectionFactory(3, headerProviders);
        SessionReader sessionReader = new SessionReader(sessionFactory);
        SessionTask sessionTask = new SessionTask(switchPredicate, sessionReader, 3);
        Gateway taskGateway = signalConfig.gateway;
        GatewayTask gatewayTask = new GatewayTask(taskGateway, switchPredicate, 3);
        UrlHandlerFactory requestSettingsTask = new UrlHandlerFactory(requestSettings, requestSettingsProvider, 1);
        OptionFactory connectorOption = new OptionFactory(3, connectorInstance);
        Timer signalTimer = signalConfig.timer;
        TimerSource signalTimerSource = signalConfig.timerSource;
        // Alias of requestSettingsProvider used only as a NativeLoader argument.
        Provider requestSettingsCopy = requestSettingsProvider;
        TimingTask timingTask = new TimingTask(this.signalHandler, signalTimer, signalTimerSource, 1);
        Gateway connectorGateway = signalConfig.gateway;
        ConnectorFactory gatewayConnector = new ConnectorFactory(switchPredicate, connectorGateway, 2);
        Provider metadata = signalConfig.metadata;
        Gateway metadataGateway = signalConfig.gateway;
        // Kept as a field and also wrapped by TokenFactory metadataTask for the signal set.
        metadataProvider = Providers.wrap(new MetadataFactory(metadata, metadataGateway, switchPredicate, 3));
        TokenFactory metadataTask = new TokenFactory(metadataProvider, switchPredicate, 4);
        ConfigSource timerConfig = this.context;
        Gateway timerGateway = timerConfig.gateway;
        Timer timerValue = timerConfig.timer;
        TimerSourceHolder gatewayTimer = new TimerSourceHolder(timerGateway, timerValue);
        Gateway sessionGateway = timerConfig.gateway;
        SessionTask gatewaySessionTask = new SessionTask(switchPredicate, sessionGateway, 4);
        PolicySetting policyTask = new PolicySetting(switchPredicate, 2);
        Provider pages = timerConfig.pages;
        Gateway pageGateway = timerConfig.gateway;
        DebugFactory pageTask = new DebugFactory(pages, switchPredicate, pageGateway, 3);
        RequestTask requestTask = new RequestTask(switchPredicate, 2);
        Provider browserConfig = timerConfig.browser;
        BrowserTask browserTask = new BrowserTask(switchPredicate, browserConfig, 2);
        Provider readerConfig = timerConfig.reader;
        ReaderTask readerTask = new ReaderTask(switchPredicate, readerConfig, 1);
        Provider queueConfig = timerConfig.queue;
        // Kept as a field; NativeSignalTask receives both this wrapped queue and the raw config
        // queue as separate arguments.
        queueProvider = Providers.wrap(new QueueFactory(queueConfig, 0));
        ConfigSource nativeConfig = this.context;
        Provider nativeExecutor = nativeConfig.executor;
        Provider nativeSignals = nativeConfig.signals;
        Provider nativeRequests = this.adRequestProvider;
        SignalHandler nativeSignalHandler = this.signalHandler;
        Provider nativeQueue = nativeConfig.queue;
        Provider nativeSettingsConfig = nativeConfig.nativeConfig;
        NativeSignalTask nativeSignalTask = new NativeSignalTask(nativeExecutor, header, nativeSignals, nativeRequests, nativeSignalHandler, queueProvider, nativeQueue, nativeSettingsConfig);
        Gateway contextGateway = nativeConfig.gateway;
        ContextTask contextTask = new ContextTask(switchPredicate, contextGateway, 2);
        // environment may be null, so it is wrapped with ofNullable.
        InstanceProvider environmentInstance = InstanceProvider.ofNullable(environment);
        SettingFactory environmentSetting = new SettingFactory(environmentInstance, 2);
        ConnectorListenerFactory adapterClock = new ConnectorListenerFactory(adapterProvider, this.clockProvider, 3);
        Provider deviceData = nativeConfig.deviceData;
        SwitchPredicate devicePredicate;
        DeviceTask deviceTask = new DeviceTask(devicePredicate = switchPredicate, deviceData, nativeSignalHandler, header, 1);
        Provider debugConfigTask = nativeConfig.debugSettings;
        DebugTask debugTask = new DebugTask(switchPredicate, debugConfigTask, 2);
        Provider executorConfig = nativeConfig.executor;
        InstanceProvider deviceInstance = nativeConfig.deviceSource;
        SignalTask deviceSignalTask = new SignalTask(devicePredicate, executorConfig, header, nativeRequests, nativeSignalHandler, deviceInstance, 1);
        LoggingTask loggingTask = new LoggingTask(switchPredicate, nativeSignalHandler, 2);
        Gateway executorGateway = nativeConfig.gateway;
        Provider executorReader = nativeConfig.reader;
        Provider taskExecutor = nativeConfig.executor;
        ExecutorTask executorTask = new ExecutorTask(executorGateway, executorReader, taskExecutor, switchPredicate, 2);
        Provider work = nativeConfig.work;
        WorkTask workTask = new WorkTask(switchPredicate, nativeSignalHandler, work, 2);
        Gateway queueGateway = nativeConfig.gateway;
        QueueFactory gatewayQueue = new QueueFactory(queueGateway, 1);
        Gateway signalGateway = nativeConfig.gateway;
        GatewaySignalTask gatewaySignalTask = new GatewaySignalTask(signalGateway, nativeSignalHandler);
        // Sized for exactly 35 adds: 33 objects built in this constructor plus the two config
        // providers measurementSignals and extraSignals.
        SetBuilder signalSetBuilder = new SetBuilder(35, 0);
        signalSetBuilder.add(urlSignalTask);
        signalSetBuilder.add(measurementTask);
        signalSetBuilder.add(urlTimer);
        signalSetBuilder.add(headerTask);
        signalSetBuilder.add(queueTask);
        signalSetBuilder.add(requestState);
        signalSetBuilder.add(headerSet);
        signalSetBuilder.add(sessionTask);
        signalSetBuilder.add(gatewayTask);
        signalSetBuilder.add(requestSettingsTask);
        signalSetBuilder.add(connectorOption);
        signalSetBuilder.add(timingTask);
        signalSetBuilder.add(gatewayConnector);
        signalSetBuilder.add(metadataTask);
        signalSetBuilder.add(gatewayTimer);
        // measurementSignals also went into MeasurementTask, so it appears in the set both
        // directly and inside that task.
        signalSetBuilder.add(this.context.measurementSignals);
        signalSetBuilder.add(gatewaySessionTask);
        signalSetBuilder.add(this.context.extraSignals);
        signalSetBuilder.add(policyTask);
        signalSetBuilder.add(pageTask);
        signalSetBuilder.add(requestTask);
        signalSetBuilder.add(browserTask);
        signalSetBuilder.add(readerTask);
        signalSetBuilder.add(nativeSignalTask);
        signalSetBuilder.add(contextTask);
        signalSetBuilder.add(environmentSetting);
        signalSetBuilder.add(adapterClock);
        signalSetBuilder.add(deviceTask);
        signalSetBuilder.add(debugTask);
        signalSetBuilder.add(deviceSignalTask);
        signalSetBuilder.add(loggingTask);
        signalSetBuilder.add(executorTask);
        signalSetBuilder.add(workTask);
        signalSetBuilder.add(gatewayQueue);
        signalSetBuilder.add(gatewaySignalTask);
        ProviderList signalTasks = signalSetBuilder.build();
        ConfigSource signalSetConfig = this.context;
        Gateway signalSetGateway = signalSetConfig.gateway;
        Provider signalStorage = signalSetConfig.storage;
        // Combines the 35-entry list with clockSource and the config storage.
        SignalSet signalSet = new SignalSet(signalSetGateway, signalTasks, this.clockSource, signalStorage);
        Timer loaderTimerValue = signalSetConfig.timer;
        Settings loaderSettings = signalSetConfig.settings;
        // NativeLoader gathers signalsProvider, requestSettings, requestFactory,
        // requestSettingsProvider, signalRequestProvider, adapterProvider and the signal set; it
        // is then used by NativeSettings and LifecycleFactory.
        NativeLoader nativeLoader = new NativeLoader(this.signalsProvider, loaderTimerValue, requestSettings, this.requestFactory, requestSettingsCopy, signalRequests, loaderSettings, adapterProvider, signalSet);
        Gateway nativeGateway = signalSetConfig.gateway;
        Settings nativeSettingsValue = signalSetConfig.settings;
        NativeSettings nativeSettingsFactory = new NativeSettings(nativeGateway, nativeLoader, fallbackProvider, this.networkState, nativeSettingsValue);
        Settings nativeProviderSettings = signalSetConfig.settings;
        // Same DeviceInfoFactory class as deviceInfoProvider and connectorInfoProvider, here over
        // NativeSettings and the config settings.
        nativeProvider = Providers.wrap(new DeviceInfoFactory(nativeSettingsFactory, nativeProviderSettings, 3));
        SwitchPredicate nativePredicate;
        // nativePredicate is set inline to the shared switch predicate and reused by the binding,
        // connector event, display, debug and state factories below.
        nativeListenerProvider = Providers.wrap(new StateFactory(nativeProvider, nativePredicate = switchPredicate, 2));
        List eventList = WindowSizes.newList(5);
        List eventCollections = WindowSizes.newList(2);
        eventList.add(listenerBinding);
        eventList.add(connectorListenerProvider);
        eventList.add(tokenListenerProvider);
        eventCollections.add(timerListener);
        eventCollections.add(storeListener);
        eventList.add(debugListener);
        eventList.add(nativeListenerProvider);
        ProviderList eventProviders = new ProviderList(eventList, eventCollections);
        eventBusProvider = Providers.wrap(new EventBusFactory(sessionStore, eventProviders));
        // Used only by BannerFactory.
        SessionUpdater sessionUpdater = new SessionUpdater(sessionFactory);
        placeholderProvider = Providers.wrap(Placeholders.instance);
        ConfigSource bannerConfig = this.context;
        Timer bannerTimer = bannerConfig.timer;
        Provider bannerTasks = bannerConfig.tasks;
        Provider bannerUrls = bannerConfig.urlSource;
        Provider bannerMetadata = bannerConfig.metadata;
        this.bannerProvider = Providers.wrap(new BannerFactory(responseProvider, bannerTimer, urlHandler, bannerTasks, this.adRequestProvider, sessionUpdater, placeholderProvider, bannerUrls, bannerMetadata));
        // Uses of rather than ofNullable because self was set by its initializer before this
        // constructor ran.
        InstanceProvider selfInstance = InstanceProvider.of(self);
        ConfigSource cookieConfig = this.context;
        Gateway cookieGateway = cookieConfig.gateway;
        Provider cookieExecutor = cookieConfig.executor;
        EntryFactory entries = cookieConfig.entries;
        cookieProvider = Providers.wrap(new CookieFactory(cookieGateway, cookieExecutor, entries, this.clockSource));
        ConfigSource rendererConfig = this.context;
        Handlers handlers = rendererConfig.handlers;
        CollectionFactory handlerSet = new CollectionFactory(0, handlers);
        Provider rendererMetadata = rendererConfig.metadata;
        Timer rendererTimer = rendererConfig.timer;
        GestureSetting gestures = rendererConfig.gestures;
        this.rendererProvider = Providers.wrap(new RendererFactory(this.adRequestProvider, rendererMetadata, cookieProvider, rendererTimer, gestures, this.loaderProvider, handlerSet));
        Provider renderers = this.context.renderers;
        // Receives this container through selfInstance together with adRequestProvider, the config
        // renderers and rendererProvider; it is the only entry of the renderer map.
        AppOpenRenderer appOpenRenderer = new AppOpenRenderer(selfInstance, this.adRequestProvider, renderers, this.rendererProvider);
        ListBuilder rendererBuilder = new ListBuilder(1);
        rendererBuilder.put("FirstPartyRendererAppOpen", appOpenRenderer);
        ServiceMap rendererMap = rendererBuilder.build();
        this.rendererMapProvider = Providers.wrap(new RendererMapFactory(rendererMap, 0));
        ConfigSource loaderConfig = this.context;
        Gateway adLoaderGateway = loaderConfig.gateway;
        Provider adLoaderCache = loaderConfig.responseCache;
        Provider adLoaderExecutor = loaderConfig.executor;
        // AdLoader stays local and reaches the rest of the graph only as an argument to
        // LifecycleFactory.
        AdLoader adLoader = new AdLoader(adLoaderGateway, this.signalsProvider, responseProvider, eventBusProvider, this.bannerProvider, adLoaderCache, this.rendererMapProvider, adLoaderExecutor, timestampProvider, this.clockSource);
        // observer here is the Scheduler parameter, not configSource.observer; the parameter feeds
        // urlToken, urlDisplay, urlBinding, urlSink, urlBridge and urlWatcherProvider, while the
        // config observer feeds clockSource, QueryBuilder and DisplaySettings.
        TokenFactory urlToken = new TokenFactory(observer, urlHandlerProvider);
        connectorBindingProvider = Providers.wrap(new ListenerBinding(connectorProvider, nativePredicate, 4));
        List bindingList = WindowSizes.newList(2);
        List bindingCollections = WindowSizes.newList(0);
        bindingList.add(urlToken);
        bindingList.add(connectorBindingProvider);
        ProviderList bindingProviders = new ProviderList(bindingList, bindingCollections);
        this.bindingSetProvider = Providers.wrap(new BindingSetFactory(2, bindingProviders));
        // Built from null and passed to LifecycleFactory as its seventh argument.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        ConfigSource formatConfig = this.context;
        Gateway queryGateway = formatConfig.gateway;
        GatewayQuery gatewayQuery = new GatewayQuery(queryGateway);
        Registry registry = formatConfig.registry;
        RegistryReader registryReader = new RegistryReader(registry);
        Gateway builderGateway = formatConfig.gateway;
        Provider formatRenderers = formatConfig.renderers;
        KeyHolder keys = formatConfig.keys;
        Provider formats = formatConfig.formats;
        Provider formatObserver = formatConfig.observer;
        // queryBuilder is shared by QueryPair, which goes to LifecycleFactory, and RequestQuery,
        // which goes to FormatTask.
        QueryBuilder queryBuilder = new QueryBuilder(builderGateway, formatRenderers, keys, registryReader, formats, formatObserver);
        QueryPair queryPair = new QueryPair(gatewayQuery, queryBuilder);
        RequestReader requestReader = new RequestReader(this.adRequestProvider);
        RequestQuery requestQuery = new RequestQuery(requestReader, queryBuilder);
        Gateway formatGateway = formatConfig.gateway;
        Provider formatExecutor = formatConfig.executor;
        FormatTask formatTask = new FormatTask(formatGateway, this.signalHandler, requestQuery, formatExecutor, fallbackProvider, this.clockSource);
        SetFactoryBuilder formatSetBuilder = new SetFactoryBuilder();
        formatSetBuilder.add(formatTask);
        // One-element set holding FormatTask; FormatSet later pairs it with the display
        // ProviderSet.
        SetFactory formatSet = formatSetBuilder.build();
        DisplayFactory urlDisplay = new DisplayFactory(observer, urlHandlerProvider, 0);
        this.connectorEventsProvider = Providers.wrap(new LoggingTask(connectorProvider, nativePredicate, 0));
        ConfigSource displayConfig = this.context;
        Gateway displayGateway = displayConfig.gateway;
        Timer displayTimer = displayConfig.timer;
        Settings displayOptions = displayConfig.settings;
        Provider displayData = displayConfig.display;
        Provider displayObserver = displayConfig.observer;
        this.displayProvider = Providers.wrap(new DisplaySettings(displayGateway, this.signalHandler, displayTimer, displayOptions, displayData, displayObserver, 0));
        // The only consumer of the formatUtil argument.
        this.displayListenerProvider = Providers.wrap(new DisplayFactory(formatUtil, this.displayProvider, 1));
        tokenTimingProvider = Providers.wrap(new UrlFactory(tokenProvider, nativePredicate, timingProvider, 2));
        MetadataFactory schedulerMetadata = new MetadataFactory(scheduler, this.timerProvider);
        StoreMonitor storeMonitor = new StoreMonitor(1, sessionStore);
        DebugTask debugConnector = new DebugTask(debugProvider, nativePredicate, 1);
        ConfigSource pageConfig = this.context;
        Gateway pageFactoryGateway = pageConfig.gateway;
        Provider pageData = pageConfig.pages;
        PageFactory pageFactory = new PageFactory(pageFactoryGateway, pageData);
        this.pageProvider = Providers.wrap(new PageHolder(pageFactory));
        List displayList = WindowSizes.newList(6);
        List displayCollections = WindowSizes.newList(2);
        displayList.add(urlDisplay);
        displayList.add(this.connectorEventsProvider);
        displayList.add(this.displayListenerProvider);
        displayList.add(tokenTimingProvider);
        displayCollections.add(schedulerMetadata);
        displayCollections.add(storeMonitor);
        displayList.add(debugConnector);
        displayList.add(this.pageProvider);
        ProviderList displayProviders = new ProviderList(displayList, displayCollections);
        ProviderSet providerSet = new ProviderSet(displayProviders);
        // Joins the format task set with the six single and two collection display entries; passed
        // to LifecycleFactory as its tenth argument.
        FormatSet formatResult = new FormatSet(formatSet, providerSet);
        this.lifecycleProvider = Providers.wrap(new LifecycleFactory(sessionManager, this.signalHandler, this.signalsProvider, actionMap, adLoader, this.bindingSetProvider, emptyInstance, queryPair, nativeLoader, formatResult, timestampProvider));
        Provider timerValueProvider = this.timerProvider;
        // Fields from here on are built after lifecycleProvider and none is passed into it; apart
        // from schedulerSetProvider and storeSetProvider, which wrap their own local lists, none
        // of them feeds another.
        this.schedulerListener = new SchedulerListener(scheduler, timerValueProvider, 1);
        storeFactory = new ProviderFactory(0, sessionStore);
        Provider urlHandlers = urlHandlerProvider;
        urlBinding = new UrlBinding(observer, urlHandlers, 1);
        timerMonitor = new TimerMonitor(timerValueProvider);
        this.storeSetting = new OptOutSetting(2, sessionStore);
        urlSink = new UrlSink(observer, urlHandlers, 0);
        SwitchPredicate connectorPredicate;
        connectorStateProvider = Providers.wrap(new StateFactory(connectorProvider, connectorPredicate = nativePredicate, 1));
        schedulerAlarm = new SchedulerAlarm(scheduler, this.timerProvider);
        // Many of these fields wrap sessionStore with a trailing int, for example StoreTracker
        // with 1 and StoreCheck with 2, so the class and the int together identify each wrapper.
        storeTracker = new StoreTracker(1, sessionStore);
        urlBridge = new UrlBridge(observer, urlHandlerProvider, 1);
        connectorStatusProvider = Providers.wrap(new StatusFactory(connectorProvider, 0));
        schedulerFrame = new SchedulerFrame(scheduler, this.timerProvider);
        storeCheck = new StoreCheck(2, sessionStore);
        storeEntry = new EntryFactory(1, sessionStore);
        storeOption = new OptionFactory(4, sessionStore);
        storeQuery = new StoreQuery(2, sessionStore);
        urlWatcherProvider = Providers.wrap(new UrlWatcher(observer, urlHandlerProvider));
        connectorInfoProvider = Providers.wrap(new DeviceInfoFactory(connectorProvider, connectorPredicate, 2));
        tokenTimerProvider = Providers.wrap(new TokenTimer(tokenProvider, timingProvider));
        schedulerKeeper = new SchedulerKeeper(scheduler, this.timerProvider);
        storeHandle = new StoreHandle(1, sessionStore);
        storeStamp = new TimestampFactory(2, sessionStore);
        nativeStateProvider = Providers.wrap(new ConnectorListenerFactory(nativeProvider, connectorPredicate, 2));
        storeGesture = new GestureSetting(2, sessionStore);
        DebugFactory schedulerDebug = new DebugFactory(scheduler, this.timerProvider);
        StoreProbe storeProbe = new StoreProbe(1, sessionStore);
        List schedulerList = WindowSizes.newList(0);
        List schedulerCollections = WindowSizes.newList(2);
        schedulerCollections.add(schedulerDebug);
        schedulerCollections.add(storeProbe);
        ProviderList schedulerProviders = new ProviderList(schedulerList, schedulerCollections);
        // Its ProviderList has no single entries and two collections, schedulerDebug and
        // storeProbe.
        schedulerSetProvider = Providers.wrap(new OptionFactory(0, schedulerProviders));
        storeWatcher = new StoreWatcher(1, sessionStore);
        emptyBinding = new EmptyBinding();
        storeOutput = new StoreOutput(0, sessionStore);
        StoreNotice storeNotice = new StoreNotice(1, sessionStore);
        List storeList = WindowSizes.newList(0);
        List storeCollections = WindowSizes.newList(1);
        storeCollections.add(storeNotice);
        ProviderList storeProviders = new ProviderList(storeList, storeCollections);
        // Same TestModeSetting class as the settings entry, here over a list holding only
        // storeNotice as a collection.
        storeSetProvider = Providers.wrap(new TestModeSetting(storeProviders, 1));
        storeGate = new StoreGate(1, sessionStore);
        storeCallback = new StoreCallback(1, sessionStore);
    }

    @Override
    public final AdViewComponent createSession(final RequestData requestData, final ViewConfigData viewConfigData) {
        // Each call builds a new AdViewComponent that shares this container's config and graph.
        return new AdViewComponent(context, self, requestData, viewConfigData);
    }

    @Override
    public final Lifecycle getSessionStore() {
        // Returns what lifecycleProvider yields, cast to Lifecycle; the sessionStore field is not
        // read here.
        return (Lifecycle) lifecycleProvider.get();
    }

    @Override
    public final EventBus context() {
        // Returns the event bus from eventBusProvider, not the context field.
        return (EventBus) eventBusProvider.get();
    }

    @Override
    public final PlatformInfo getPlatformInfo() {
        // Reads platformInfo straight from the session store passed to the constructor.
        return this.sessionStore.platformInfo;
    }

    @Override
    public final Identity getIdentity() {
        // Comes from the session factory's own signalHandler field, not this container's
        // signalHandler field.
        Identity deviceIdentityService = this.sessionFactory.signalHandler;
        Checks.checkNotNull(deviceIdentityService);
        return deviceIdentityService;
    }

    @Override
    public final Clock getClock() {
        // The provider in the clockSource field, built from configSource.observer, must yield a
        // Clock or the cast fails.
        return (Clock) this.clockSource.get();
    }
}
