/*
 * Wires the ad component's object graph. The constructor turns the config, registry, request and
 * device holders into a web of providers, each factory wrapped by Memoizer.memoize and handed the
 * providers assigned above it, so the order of statements follows the dependencies. Listener
 * contributions from the registry and from local factories are grouped into ListProviders sets,
 * which feed set-level factories such as the signal, state, ad, event and config sources. The
 * public methods read these providers on demand: plain getters cast one provider's value, two
 * snapshot methods gather ten values, and createAdRuntime assembles a runtime from request data,
 * registry services and device listeners.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfwu;

import common.Shared;
import inject.NullChecks;
import inject.SetupBridgeFactory;
import support.ExtraModule;

import java.util.List;
import java.util.Set;

public final class AppComponent2 extends BaseComponent {
    /**
     * Supplies the shared inputs read throughout the constructor, such as the time, session,
     * scheduler, context, executor, ad unit, ad size, locale, query and request id providers.
     * createAdRuntime also reads its metrics provider.
     */
    public final ConfigSource config;
    /**
     * Same object as the registry constructor argument. Earlier statements reach it as registry
     * and later ones as modules, so both names read the same providers.
     */
    public final ModuleRegistry modules;
    public final AdModule adModule;
    /**
     * createAdRuntime reads it directly for request info, request params, ad unit id and
     * targeting. The constructor passes it to TaskPool and to the targeting and params factories.
     */
    public final RequestHolder request;
    /**
     * createAdRuntime takes the device info, reporter and per-load-result listener set from here.
     * The constructor passes it to every Device*Factory contribution built below.
     */
    public final DeviceHolder device;
    /**
     * Built from the request and passed to most factories below. ServiceFactory2 kind 2 reads
     * request params from it for the task listener set.
     */
    public final TaskPool taskPool;
    /**
     * Each provider field from here down is assigned exactly once in the constructor, as a
     * Memoizer.memoize wrapper around a factory.
     */
    public final Provider contextBoundProvider;
    public final Provider moduleProvider;
    public final Provider sessionProvider;
    public final Provider poolProvider;
    public final Provider schedulingProvider;
    public final Provider contextPairProvider;
    public final Provider dispatchProvider;
    public final Provider sessionSetupProvider;
    public final Provider sessionListenerProvider;
    public final Provider sessionStateProvider;
    public final Provider adStateProvider;
    public final Provider timedStateProvider;
    public final Provider adRequestProvider;
    public final Provider adLoaderProvider;
    public final Provider queryBuilderProvider;
    public final Provider requestBuilderProvider;
    public final Provider builderPairProvider;
    public final Provider timedListenerProvider;
    public final Provider stateClockProvider;
    public final Provider taskListenerProvider;
    public final Provider setupListenerProvider;
    public final Provider deviceSetupProvider;
    public final Provider signalSourceProvider;
    public final Provider loadResultProvider;
    public final Provider renderProvider;
    public final Provider stateSetProvider;
    public final Provider builderListenerProvider;
    public final Provider stateTimeProvider;
    public final Provider adSourceProvider;
    public final Provider sizeProvider;
    public final Provider reportSourceProvider;
    public final Provider stateMetricsProvider;
    public final Provider metadataProvider;
    public final Provider moduleContextProvider;
    public final Provider eventSetProvider;
    public final Provider stateBridgeProvider;
    public final Provider stateTimerProvider;
    public final Provider setupEventProvider;
    public final Provider primaryConfigProvider;
    public final Provider statusProvider;
    public final Provider builderEventProvider;
    public final Provider indexedSetProvider;
    public final Provider stateWatchProvider;
    public final Provider appInfoProvider;
    public final Provider builderWatchProvider;
    public final Provider lifecycleSetProvider;
    public final Provider sessionMetadataProvider;
    public final Provider configSetProvider;
    public final Provider loaderSourceProvider;
    public final Provider setupBridgeProvider;
    public final Provider renderSetProvider;
    public final Provider sharedSetProvider;
    public final Provider contextSetProvider;
    public final Provider metricsSetProvider;
    public final Provider secondaryResultProvider;

    /**
     * The constructor calls get() on no provider itself; it only reads provider fields from config
     * and registry and builds wrappers. Values are pulled later by the public methods.
     */
    public AppComponent2(ConfigSource config, ModuleRegistry registry, RequestHolder request, DeviceHolder deviceHolder) {
        this.config = config;
        modules = registry;
        this.adModule = new AdModule();
        ExtraModule extraModule = new ExtraModule();
        this.request = request;
        device = deviceHolder;
        new AuxModule();
        new AdModule();
        this.taskPool = new TaskPool(request);
        Provider context = registry.contextProvider;
        TimeSource timeSource = config.timeSource;
        // Combines the registry's context provider with the task pool and the config's time
        // source. moduleProvider (trailing 1) and moduleContextProvider (trailing 2) both build on
        // this provider.
        contextBoundProvider = Memoizer.memoize(new ContextBoundFactory(context, this.taskPool, timeSource));
        this.moduleProvider = Memoizer.memoize(new ModuleFactory(this.adModule, contextBoundProvider, 1));
        Provider sessionSource = config.sessionSource;
        sessionProvider = Memoizer.memoize(new SessionFactory(1, sessionSource));
        // PoolFactory appears again for metricsSetProvider, there with a listener set and trailing
        // 2 instead of the task pool and 0.
        this.poolProvider = Memoizer.memoize(new PoolFactory(this.taskPool, 0));
        SchedulerSource schedulerSource = config.schedulerSource;
        IdGenerator idGenerator = IdGenerators.shared;
        // Needs poolProvider, so it must come after it. contextPairProvider and dispatchProvider
        // in turn both read this provider.
        schedulingProvider = Memoizer.memoize(new SchedulingFactory(this.taskPool, schedulerSource, this.poolProvider, idGenerator, 0));
        ContextSource contextSource = config.contextSource;
        contextPairProvider = Memoizer.memoize(new PairFactory(contextSource, schedulingProvider, 1));
        DispatchPolicy dispatchPolicy = DispatchPolicies.shared;
        dispatchProvider = Memoizer.memoize(new DispatchFactory(schedulingProvider, sessionProvider, dispatchPolicy, 0));
        Provider timeProvider = config.timeProvider;
        Provider settingsProvider = config.settingsProvider;
        // Central session setup. sessionListener, setupListener, setupEvent and setupBridge each
        // take it together with the EventExecutors.shared executor and poolProvider, and
        // secondaryResultProvider takes it as well.
        this.sessionSetupProvider = Memoizer.memoize(new SessionSetupFactory(sessionProvider, contextPairProvider, timeProvider, dispatchProvider, settingsProvider, 1));
        // This single executor instance is passed to every executor-bound factory built below.
        EventExecutor executor = EventExecutors.shared;
        sessionListenerProvider = Memoizer.memoize(new SessionListenerFactory(this.sessionSetupProvider, executor, this.poolProvider, 0));
        // DeviceFactory feeds DeviceListenerFactory, which ExtraListenerFactory wraps with
        // extraModule. The result is the session set's second single contribution, and
        // deviceFactory is reused by the loader and device setup factories.
        DeviceFactory deviceFactory = new DeviceFactory(deviceHolder);
        DeviceListenerFactory deviceListenerFactory = new DeviceListenerFactory(deviceFactory);
        ExtraListenerFactory extraListenerFactory = new ExtraListenerFactory(extraModule, deviceListenerFactory, 2);
        int baseSize = ListProviders.baseSize;
        // Each set joins single providers (first list) with providers of whole collections (second list).
        List sessionListeners = ListSupport.presized(2);
        List sessionListenerSets = ListSupport.presized(3);
        sessionListenerSets.add(registry.sessionListenerSet);
        sessionListenerSets.add(registry.sessionExtraListenerSet);
        sessionListeners.add(this.moduleProvider);
        sessionListenerSets.add(sessionListenerProvider);
        sessionListeners.add(extraListenerFactory);
        ListProviders sessionSet = new ListProviders(sessionListeners, sessionListenerSets);
        // Read by getSessionState and by createAdRuntime. It is also wrapped again as
        // sessionMetadataProvider further down.
        sessionStateProvider = Memoizer.memoize(new SessionStateFactory(sessionSet, 1));
        // Takes no constructor inputs. Seven factories pair it with config.timeProvider:
        // timedState, timedListener, stateClock, stateTime, stateMetrics, stateTimer and
        // stateWatch.
        this.adStateProvider = Memoizer.memoize(AdStateFactory.shared);
        this.timedStateProvider = Memoizer.memoize(new TimedStateFactory(this.adStateProvider, config.timeProvider, 0));
        // Both request-derived factories are plain locals, not memoized. targetingFactory is
        // reused by the ad loader, query builder and request builder factories.
        RequestTargetingFactory targetingFactory = new RequestTargetingFactory(request);
        RequestParamsFactory paramsFactory = new RequestParamsFactory(request);
        adRequestProvider = Memoizer.memoize(new AdRequestFactory(config.adUnitProvider, config.adSizeProvider, this.taskPool, paramsFactory, registry.appDataProvider));
        DeviceSignalFactory deviceSignalFactory = new DeviceSignalFactory(1, deviceHolder);
        // adLoaderProvider is wrapped five more times: a state listener, signal events, an ad
        // adapter, an event size listener and a lifecycle event. Each wrapper contributes to a
        // different set.
        adLoaderProvider = Memoizer.memoize(new AdLoaderFactory(config.contextSource, config.timeProvider, config.executorProvider, targetingFactory, this.taskPool,
                registry.deviceInfoProvider, adRequestProvider, deviceSignalFactory, deviceFactory, config.requestIdProvider, registry.networkInfoProvider,
                config.flagSource, registry.appDataProvider));
        // ServiceFactory2 kind 1 binds the ad loader to executor b_2.a. The binding is added to
        // the state set.
        ServiceFactory2 loaderListener = new ServiceFactory2(adLoaderProvider, executor, 1);
        queryBuilderProvider = Memoizer.memoize(new QueryBuilderFactory(config.contextSource, config.packageProvider, config.queryProvider, targetingFactory,
                this.taskPool, config.adUnitProvider));
        requestBuilderProvider = Memoizer.memoize(new RequestBuilderFactory(config.contextSource, config.packageProvider, targetingFactory, this.taskPool,
                config.adUnitProvider, config.localeProvider, registry.displayProvider));
        // Joins the query and request builders. The same pair of builders is also paired with the
        // shared executor in builderListener, builderEvent and builderWatch.
        builderPairProvider = Memoizer.memoize(new BuilderPairFactory(queryBuilderProvider, requestBuilderProvider));
        timedListenerProvider = Memoizer.memoize(new TimedListenerFactory(this.adStateProvider, config.timeProvider, 1));
        stateClockProvider = Memoizer.memoize(new StateClockFactory(this.adStateProvider, config.timeProvider, 0));
        List taskListeners = ListSupport.presized(1);
        List taskListenerSets = ListSupport.presized(1);
        taskListenerSets.add(registry.taskListenerSet);
        taskListeners.add(stateClockProvider);
        ListProviders taskSet = new ListProviders(taskListeners, taskListenerSets);
        // ServiceFactory2 kind 2 casts taskSet to ListProviders and the task pool to TaskPool. It
        // then builds a TaskListenerSet from the set and the pool's request params.
        taskListenerProvider = Memoizer.memoize(new ServiceFactory2(taskSet, this.taskPool, 2));
        // Same TimedListenerFactory class as timedListenerProvider, but fed the task listener
        // provider and the executor with trailing 0.
        TimedListenerFactory taskListener = new TimedListenerFactory(taskListenerProvider, executor, 0);
        LoaderListenerFactory loaderEvents = new LoaderListenerFactory(adLoaderProvider, executor, 1);
        setupListenerProvider = Memoizer.memoize(new SetupListenerFactory(this.sessionSetupProvider, executor, this.poolProvider, 0));
        // The same scheduler goes to both deviceSetupProvider and renderProvider.
        SharedScheduler scheduler = Shared.scheduler;
        deviceSetupProvider = Memoizer.memoize(new DeviceSetupFactory(config.contextSource, deviceFactory, this.taskPool, config.schedulerSource, scheduler));
        // BindingFactory is used again for the state bridge, there with adModule and trailing 0.
        BindingFactory deviceSetupBinding = new BindingFactory(deviceHolder, deviceSetupProvider, 1);
        // Seven singles and three sets. The registry's own listeners and sets are added before the
        // local contributions.
        List signalListeners = ListSupport.presized(7);
        List signalListenerSets = ListSupport.presized(3);
        signalListeners.add(registry.signalListener);
        signalListeners.add(registry.signalExtraListener);
        signalListenerSets.add(registry.signalListenerSet);
        signalListenerSets.add(registry.signalExtraListenerSet);
        signalListeners.add(builderPairProvider);
        signalListeners.add(timedListenerProvider);
        signalListeners.add(taskListener);
        signalListeners.add(loaderEvents);
        signalListenerSets.add(setupListenerProvider);
        signalListeners.add(deviceSetupBinding);
        ListProviders signalSet = new ListProviders(signalListeners, signalListenerSets);
        // getSignalSource and both snapshot methods read this provider. loadResultProvider is
        // built directly on it.
        signalSourceProvider = Memoizer.memoize(new SignalSourceFactory(signalSet, 0));
        // Four device factories below read the load result. createAdRuntime also passes its value
        // to device.listenersFor.
        loadResultProvider = Memoizer.memoize(new LoadResultFactory(signalSourceProvider, this.taskPool, config.executorProvider, executor, 0));
        DeviceResultFactory deviceResult = new DeviceResultFactory(deviceHolder, loadResultProvider);
        ContextSource layoutContextSource = config.contextSource;
        LayoutFactory layoutFactory = new LayoutFactory(layoutContextSource, registry.layout);
        DeviceConfigFactory deviceConfig = new DeviceConfigFactory(deviceHolder);
        // Draws its layout from the registry through layoutFactory, using the same context source.
        // createAdRuntime binds the renderer to executor b_2.f.
        renderProvider = Memoizer.memoize(new RenderFactory(layoutFactory, layoutContextSource, config.cacheProvider, deviceConfig, scheduler, 0));
        DeviceRenderFactory deviceRender = new DeviceRenderFactory(deviceHolder, renderProvider, 0);
        // Five singles and three sets, starting with three registry contributions.
        List stateListeners = ListSupport.presized(5);
        List stateListenerSets = ListSupport.presized(3);
        stateListeners.add(registry.stateListener);
        stateListenerSets.add(modules.stateListenerSet);
        stateListenerSets.add(modules.stateExtraListenerSet);
        stateListeners.add(modules.stateExtraListener);
        stateListeners.add(this.timedStateProvider);
        stateListeners.add(loaderListener);
        stateListenerSets.add(deviceResult);
        stateListeners.add(deviceRender);
        ListProviders stateSet = new ListProviders(stateListeners, stateListenerSets);
        // Feeds stateBridgeProvider, secondaryResultProvider and both snapshot methods.
        stateSetProvider = Memoizer.memoize(new StateSetFactory(stateSet, 1));
        builderListenerProvider = Memoizer.memoize(new BuilderListenerFactory(queryBuilderProvider, executor, requestBuilderProvider, 1));
        stateTimeProvider = Memoizer.memoize(new PairFactory(this.adStateProvider, this.config.timeProvider, 2));
        LoaderAdapterFactory loaderAdapter = new LoaderAdapterFactory(adLoaderProvider);
        // Five singles and two sets; the registry's two listeners and two sets come first.
        List adListeners = ListSupport.presized(5);
        List adListenerSets = ListSupport.presized(2);
        adListeners.add(modules.adListener);
        adListeners.add(modules.adExtraListener);
        adListenerSets.add(modules.adListenerSet);
        adListenerSets.add(modules.adExtraListenerSet);
        adListeners.add(builderListenerProvider);
        adListeners.add(stateTimeProvider);
        adListeners.add(loaderAdapter);
        ListProviders adSet = new ListProviders(adListeners, adListenerSets);
        // Read by getAdSource, both snapshots and secondaryResultProvider.
        adSourceProvider = Memoizer.memoize(new AdSourceFactory(adSet, 0));
        // SizeFactory is reused further down with the ad loader, the executor and trailing 0.
        sizeProvider = Memoizer.memoize(new SizeFactory(this.taskPool, this.config.adSizeProvider, 1));
        SizeListenerFactory sizeListener = new SizeListenerFactory(sizeProvider);
        List reportListeners = ListSupport.presized(1);
        List reportListenerSets = ListSupport.presized(1);
        reportListenerSets.add(modules.reportListenerSet);
        reportListeners.add(sizeListener);
        ListProviders reportSet = new ListProviders(reportListeners, reportListenerSets);
        // A single size listener plus the registry's report set; read by getReportSource.
        reportSourceProvider = Memoizer.memoize(new ReportSourceFactory(reportSet, 1));
        stateMetricsProvider = Memoizer.memoize(new StateMetricsFactory(this.adStateProvider, this.config.timeProvider));
        List metadataListeners = ListSupport.presized(1);
        List metadataListenerSets = ListSupport.presized(1);
        metadataListenerSets.add(modules.metadataListenerSet);
        metadataListeners.add(stateMetricsProvider);
        ListProviders metadataSet = new ListProviders(metadataListeners, metadataListenerSets);
        // MetadataFactory is used again for sessionMetadataProvider, there with
        // sessionStateProvider and trailing 1.
        metadataProvider = Memoizer.memoize(new MetadataFactory(metadataSet, 0));
        moduleContextProvider = Memoizer.memoize(new ModuleContextFactory(this.adModule, contextBoundProvider, 2));
        SizeFactory loaderSize = new SizeFactory(adLoaderProvider, executor, 0);
        DeviceLinkFactory deviceLink = new DeviceLinkFactory(deviceHolder, deviceSetupProvider, 1);
        LayoutContextFactory layoutContext = new LayoutContextFactory(modules.contextProvider, this.config.schedulerSource, this.taskPool, modules.layout);
        // Eight singles and three sets. The registry's four single listeners precede the module
        // context, loader size, device link and layout context contributions.
        List eventListeners = ListSupport.presized(8);
        List eventListenerSets = ListSupport.presized(3);
        eventListeners.add(modules.eventListener);
        eventListeners.add(modules.eventAuxListener);
        eventListeners.add(modules.eventBackupListener);
        eventListenerSets.add(modules.eventListenerSet);
        eventListenerSets.add(modules.eventAuxListenerSet);
        eventListenerSets.add(modules.eventBackupListenerSet);
        eventListeners.add(modules.eventLateListener);
        eventListeners.add(moduleContextProvider);
        eventListeners.add(loaderSize);
        eventListeners.add(deviceLink);
        eventListeners.add(layoutContext);
        ListProviders eventSet = new ListProviders(eventListeners, eventListenerSets);
        // createAdRuntime and both snapshots read the event set.
        eventSetProvider = Memoizer.memoize(new EventSetFactory(eventSet, 1));
        // Wraps stateSetProvider. The bridge reaches the config set through stateBridgeBinding,
        // and createAdRuntime reads it directly.
        stateBridgeProvider = Memoizer.memoize(new StateBridgeFactory(0, stateSetProvider));
        BindingFactory stateBridgeBinding = new BindingFactory(this.adModule, stateBridgeProvider, 0);
        stateTimerProvider = Memoizer.memoize(new StateTimerFactory(this.adStateProvider, this.config.timeProvider, 0));
        setupEventProvider = Memoizer.memoize(new SetupEventFactory(this.sessionSetupProvider, executor, this.poolProvider, 0));
        DeviceSetupAdapterFactory setupAdapter = new DeviceSetupAdapterFactory(deviceSetupProvider);
        // Three singles and two sets.
        List configListeners = ListSupport.presized(3);
        List configListenerSets = ListSupport.presized(2);
        configListenerSets.add(modules.configListenerSet);
        configListeners.add(stateBridgeBinding);
        configListeners.add(stateTimerProvider);
        configListenerSets.add(setupEventProvider);
        configListeners.add(setupAdapter);
        ListProviders configSet = new ListProviders(configListeners, configListenerSets);
        // ConfigSetFactory with trailing 1. It is reused at trailing 3 for the app set, and both
        // results feed loaderSourceProvider.
        primaryConfigProvider = Memoizer.memoize(new ConfigSetFactory(1, configSet));
        // No single contributions, so the status set is only the registry's status listener set.
        List statusListeners = ListSupport.presized(0);
        List statusListenerSets = ListSupport.presized(1);
        statusListenerSets.add(modules.statusListenerSet);
        ListProviders statusSet = new ListProviders(statusListeners, statusListenerSets);
        statusProvider = Memoizer.memoize(new StatusFactory(statusSet));
        builderEventProvider = Memoizer.memoize(new SetupEventFactory(queryBuilderProvider, executor, requestBuilderProvider, 2));
        DeviceResultListenerFactory deviceResultListener = new DeviceResultListenerFactory(deviceHolder, loadResultProvider, 1);
        // One single and one set. Only the builder event and the device result listener feed the
        // indexed set.
        List indexedListeners = ListSupport.presized(1);
        List indexedListenerSets = ListSupport.presized(1);
        indexedListeners.add(builderEventProvider);
        indexedListenerSets.add(deviceResultListener);
        ListProviders indexedSet = new ListProviders(indexedListeners, indexedListenerSets);
        indexedSetProvider = Memoizer.memoize(new IndexedSetFactory(1, indexedSet));
        stateWatchProvider = Memoizer.memoize(new StateWatchFactory(this.adStateProvider, this.config.timeProvider, 0));
        LoaderEventFactory loaderEvent = new LoaderEventFactory(adLoaderProvider, executor, 1);
        DeviceLoadFactory deviceLoad = new DeviceLoadFactory(deviceHolder, loadResultProvider);
        appInfoProvider = Memoizer.memoize(new AppInfoFactory(this.config.contextSource, modules.appDataProvider, 1));
        DeviceAppInfoFactory deviceAppInfo = new DeviceAppInfoFactory(deviceHolder, appInfoProvider, 1);
        // Three singles and two sets.
        List lifecycleListeners = ListSupport.presized(3);
        List lifecycleListenerSets = ListSupport.presized(2);
        lifecycleListenerSets.add(modules.lifecycleListenerSet);
        lifecycleListeners.add(stateWatchProvider);
        lifecycleListeners.add(loaderEvent);
        lifecycleListenerSets.add(deviceLoad);
        lifecycleListeners.add(deviceAppInfo);
        ListProviders lifecycleSet = new ListProviders(lifecycleListeners, lifecycleListenerSets);
        // Not memoized on its own; it is only reachable through lifecycleSetProvider.
        LifecycleFactory lifecycle = new LifecycleFactory(lifecycleSet);
        this.builderWatchProvider = Memoizer.memoize(new BuilderWatchFactory(queryBuilderProvider, executor, requestBuilderProvider, 0));
        // One single and zero sets; the watch set holds only builderWatchProvider.
        List watchListeners = ListSupport.presized(1);
        List watchListenerSets = ListSupport.presized(0);
        watchListeners.add(this.builderWatchProvider);
        ListProviders watchSet = new ListProviders(watchListeners, watchListenerSets);
        // Combines the lifecycle factory, the watch set and the config's executor provider. Read
        // by createAdRuntime and both snapshots.
        this.lifecycleSetProvider = Memoizer.memoize(new LifecycleSetFactory(lifecycle, watchSet, this.config.executorProvider));
        this.sessionMetadataProvider = Memoizer.memoize(new MetadataFactory(sessionStateProvider, 1));
        MetadataListenerFactory metadataListener = new MetadataListenerFactory(1, this.sessionMetadataProvider);
        DeviceAppListenerFactory deviceAppListener = new DeviceAppListenerFactory(deviceHolder, appInfoProvider, 1);
        // The app set contributes the session metadata listener as a set and the device app
        // listener as a single.
        List appListeners = ListSupport.presized(1);
        List appListenerSets = ListSupport.presized(1);
        appListenerSets.add(metadataListener);
        appListeners.add(deviceAppListener);
        ListProviders appSet = new ListProviders(appListeners, appListenerSets);
        configSetProvider = Memoizer.memoize(new ConfigSetFactory(3, appSet));
        // Built from both config set providers, so it must follow them; read by getLoaderSource.
        loaderSourceProvider = Memoizer.memoize(new LoaderSourceFactory(primaryConfigProvider, configSetProvider, 0));
        setupBridgeProvider = Memoizer.memoize(new SetupBridgeFactory(this.sessionSetupProvider, executor, this.poolProvider, 1));
        StateMetricsFactory deviceMetrics = new StateMetricsFactory(deviceHolder, loadResultProvider, 2);
        // Zero singles and three sets, so the render set has no individual listeners.
        List renderListeners = ListSupport.presized(0);
        List renderListenerSets = ListSupport.presized(3);
        renderListenerSets.add(modules.renderListenerSet);
        renderListenerSets.add(setupBridgeProvider);
        renderListenerSets.add(deviceMetrics);
        ListProviders renderSet = new ListProviders(renderListeners, renderListenerSets);
        renderSetProvider = Memoizer.memoize(new RenderSetFactory(modules.contextProvider, renderSet, this.taskPool, 0));
        this.sharedSetProvider = Memoizer.memoize(new SharedSetFactory(modules.contextProvider, this.config.schedulerSource, this.taskPool, this.config.indexedSetFactory));
        // Wraps sharedSetProvider with the registry's context, so it must be assigned after it.
        this.contextSetProvider = Memoizer.memoize(new ContextSetFactory(modules.contextProvider, this.sharedSetProvider));
        DeviceTimeFactory deviceTime = new DeviceTimeFactory(deviceHolder, this.config.timeProvider, 2);
        // One single and one set.
        List metricsListeners = ListSupport.presized(1);
        List metricsListenerSets = ListSupport.presized(1);
        metricsListenerSets.add(modules.metricsListenerSet);
        metricsListeners.add(deviceTime);
        ListProviders metricsSet = new ListProviders(metricsListeners, metricsListenerSets);
        metricsSetProvider = Memoizer.memoize(new PoolFactory(metricsSet, 2));
        // Takes seventeen inputs drawn from nearly every group above, so it is assigned last.
        secondaryResultProvider = Memoizer.memoize(new SecondaryResultFactory(adSourceProvider, stateSetProvider, modules.overlayProvider, primaryConfigProvider,
                modules.optionsProvider, this.config.timeProvider, renderSetProvider, this.sessionSetupProvider, this.contextSetProvider, this.sharedSetProvider,
                this.config.requestIdProvider, metricsSetProvider, this.config.adUnitProvider, this.config.adSizeProvider, this.config.queryProvider,
                this.config.localeProvider, metadataProvider));
    }

    /**
     * Each getter returns the provider's current value after a cast. A value of another runtime
     * type fails with ClassCastException at the cast.
     */
    @Override
    public final AdSource getAdSource() {
        return (AdSource) adSourceProvider.get();
    }

    @Override
    public final SignalSource getSignalSource() {
        return (SignalSource) signalSourceProvider.get();
    }

    @Override
    public final ReportSource getReportSource() {
        return (ReportSource) reportSourceProvider.get();
    }

    @Override
    public final AdRuntime createAdRuntime() {
        // Request info and params are read first and passed to NullChecks.require before any
        // provider is read.
        RequestInfo requestInfo = (RequestInfo) this.request.requestInfo;
        NullChecks.require(requestInfo);
        RequestParams requestParams = (RequestParams) this.request.requestParams;
        NullChecks.require(requestParams);
        SessionState sessionState = (SessionState) sessionStateProvider.get();
        EventSet eventSet = (EventSet) eventSetProvider.get();
        Clock clock = modules.core.clock;
        // Params are read a second time for the summary and checked again, separately from the
        // copy given to the cache setter.
        RequestParams summaryParams = (RequestParams) this.request.requestParams;
        NullChecks.require(summaryParams);
        String adUnitId = this.request.adUnitId;
        AdCache adCache = (AdCache) modules.cacheProvider.get();
        Targeting targeting = this.request.getTargeting();
        String appId = (String) modules.appIdProvider.get();
        // Bundles the params, ad unit id, registry cache, request targeting and registry app id.
        RequestSummary summary = new RequestSummary(summaryParams, adUnitId, adCache, targeting, appId);
        AdState adState = (AdState) adStateProvider.get();
        // The builder is fed the registry's default listeners and then the impression tracker
        // bound to executor b_2.a. The finished list is wrapped in a ListenerBundle.
        com.google.android.gms.internal.ads.i0_2 listeners = zzfwu.zzj(2);
        listeners.s(modules.core.defaultListeners);
        ImpressionTracker impressionTracker = (ImpressionTracker) modules.impressionProvider.get();
        AdExecutor executor = com.google.android.gms.internal.ads.b_2.a;
        NullChecks.require(executor);
        listeners.r(new ExecutorBinding(impressionTracker, executor));
        zzfwu listenerList = listeners.t();
        ListenerBundle listenerBundle = new ListenerBundle(listenerList);
        // Collects the request data, session state, event set, clock, summary, ad state and
        // listeners built above.
        AdCacheSetter cacheSetter = new AdCacheSetter(requestInfo, requestParams, sessionState, eventSet, clock, summary, adState, listenerBundle);
        Context context = (Context) modules.contextProvider.get();
        DeviceInfo deviceInfo = device.info;
        // The device listeners are chosen for the current load result. Renderer and app info are
        // then added, both bound to executor b_2.f rather than b_2.a.
        com.google.android.gms.internal.ads.i0_2 deviceListeners = zzfwu.zzj(3);
        Set set = device.listenersFor((AdLoadResult) loadResultProvider.get());
        NullChecks.require(set);
        deviceListeners.s(set);
        Renderer renderer = (Renderer) renderProvider.get();
        AdExecutor secondaryExecutor = com.google.android.gms.internal.ads.b_2.f;
        deviceListeners.r(new ExecutorBinding(renderer, secondaryExecutor));
        AppInfo appInfo = (AppInfo) appInfoProvider.get();
        deviceListeners.r(new ExecutorBinding(appInfo, secondaryExecutor));
        zzfwu deviceListenerList = deviceListeners.t();
        DeviceListenerBundle deviceBundle = new DeviceListenerBundle(deviceListenerList);
        DeviceReporter reporter = device.reporter;
        NullChecks.require(reporter);
        // The state bridge, metrics recorder and lifecycle set complete the runtime inputs after
        // the device reporter check.
        StateBridge stateBridge = (StateBridge) stateBridgeProvider.get();
        MetricsRecorder metrics = (MetricsRecorder) config.metricsProvider.get();
        LifecycleSet lifecycleSet = (LifecycleSet) lifecycleSetProvider.get();
        return new AdRuntime(cacheSetter, context, deviceInfo, deviceBundle, reporter, stateBridge, metrics, lifecycleSet);
    }

    @Override
    public final LoaderSource getLoaderSource() {
        return (LoaderSource) loaderSourceProvider.get();
    }

    public final PrimaryConfig getPrimaryConfig() {
        return (PrimaryConfig) primaryConfigProvider.get();
    }

    public final SessionState getSessionState() {
        return (SessionState) sessionStateProvider.get();
    }

    /**
     * Pulls ten provider values. createSignalsSnapshot passes the same ten in the same order to a
     * different type, so changes to one list belong in both.
     */
    public final SignalsBundle createStateSnapshot() {
        return new SignalsBundle((AdSource) adSourceProvider.get(), (MetadataSet) metadataProvider.get(), (SignalSource) signalSourceProvider.get(),
                (StateSet) stateSetProvider.get(), (EventSet) eventSetProvider.get(), (AdOptions) modules.optionsProvider.get(),
                (PrimaryConfig) primaryConfigProvider.get(), (StatusSet) statusProvider.get(), (IndexedSet) indexedSetProvider.get(),
                (LifecycleSet) lifecycleSetProvider.get());
    }

    public final SignalsSnapshot createSignalsSnapshot() {
        return new SignalsSnapshot((AdSource) adSourceProvider.get(), (MetadataSet) metadataProvider.get(), (SignalSource) signalSourceProvider.get(),
                (StateSet) stateSetProvider.get(), (EventSet) eventSetProvider.get(), (AdOptions) modules.optionsProvider.get(),
                (PrimaryConfig) primaryConfigProvider.get(), (StatusSet) statusProvider.get(), (IndexedSet) indexedSetProvider.get(),
                (LifecycleSet) lifecycleSetProvider.get());
    }

    public final SecondaryResult getSecondaryResult() {
        return (SecondaryResult) secondaryResultProvider.get();
    }
}
