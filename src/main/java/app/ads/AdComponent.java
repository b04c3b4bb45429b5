/*
 * Builds the object graph for one ad request. The constructor turns app-wide dependencies
 * (appDeps), SDK settings, the RequestHolder and the AdViewModule into providers, most made by
 * wrapping a factory in ProviderLoader.provider. Listener fan-outs are ProviderSets that join
 * single-listener providers with collection providers taken from settings. The public methods then
 * call get() on these providers to assemble emitters, signal bundles, an AdPresenter and a
 * ResultSource. createAdLoader, createReporter and createRequestBuilder all call createInputs, so
 * each of them gets a newly built EventBundle.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzchb;
import com.google.android.gms.internal.ads.zzfwu;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class AdComponent extends BaseAdComponent {
    /**
     * App-wide dependencies. The constructor reads executors, clocks, app context and device,
     * client, network and version info from here, and createAdLoader and createInputs read it
     * again later.
     */
    public final ConfigSource appDeps;
    /**
     * SDK settings. They supply the listener providers and listener collections merged into each
     * ProviderSet, plus contextProvider, measurementProvider, versionProvider and the config,
     * tracking and session modules used by createAdLoader and createInputs.
     */
    public final AdsComponent settings;
    /**
     * The one ListenerSet instance is handed to ConfigListenerFactory, ConfigEventFactory and
     * ImpressionListenerFactory, so all three work against the same set.
     */
    public final ListenerSet callbacks;
    public final AdViewModule adContext;
    /**
     * Supplies request, adUnit, requestKey and buildParams() to createAdLoader and createInputs.
     * At each use, request and adUnit are passed through util.Checks.checkNotNull, so they must be
     * populated before those methods run.
     */
    public final RequestHolder requestInfo;
    public final TaskPool requestParams;
    public final Provider requestConfigProvider;
    public final Provider configListenerProvider;
    public final Provider requestStateProvider;
    public final Provider adapterInfoProvider;
    public final Provider adapterProvider;
    public final Provider adapterListenerProvider;
    public final Provider adapterStateProvider;
    public final Provider responseProvider;
    public final Provider responseListenerProvider;
    public final ViewModuleFactory viewModuleFactory;
    public final Provider clickEmitterProvider;
    public final Provider eventRecorderProvider;
    public final Provider recorderListenerProvider;
    public final RequestIdFactory requestIdFactory;
    public final AdUnitIdFactory adUnitIdFactory;
    public final Provider requestSchedulerProvider;
    public final StorageFactory storageFactory;
    public final Provider adLoaderProvider;
    public final Provider impressionEmitterProvider;
    public final Provider rendererProvider;
    public final Provider rendererCallbackProvider;
    public final Provider rendererListenerProvider;
    public final Provider recorderImpressionProvider;
    public final Provider loadEmitterProvider;
    public final Provider overlayControllerProvider;
    public final Provider rendererEventProvider;
    public final Provider recorderEventProvider;
    public final Provider recorderRewardProvider;
    public final Provider adapterEventProvider;
    public final Provider responseEventProvider;
    public final Provider adEventEmitterProvider;
    public final Provider appEventSourceProvider;
    public final Provider appEventEmitterProvider;
    public final Provider recorderVideoProvider;
    public final Provider videoEventEmitterProvider;
    public final Provider recorderSkipProvider;
    public final Provider rewardEmitterProvider;
    public final Provider eventForwarderProvider;
    public final Provider configEventProvider;
    public final Provider impressionSourceProvider;
    public final Provider recorderOverlayProvider;
    public final Provider overlayEmitterProvider;
    public final Provider screenEmitterProvider;
    public final Provider rendererSwipeProvider;
    public final Provider swipeEmitterProvider;
    public final Provider recorderDisplayProvider;
    public final Provider rendererDisplayProvider;
    public final Provider displayEmitterProvider;
    /**
     * Starts out holding no adTask and is filled further down in the constructor. createAdLoader
     * hands it to ProviderLoader.lazy instead of calling get() on it.
     */
    public final DelegateProvider presenterDelegate;
    public final Provider viewabilityTrackerProvider;
    public final Provider responseMetadataProvider;
    public final Provider viewabilityEmitterProvider;
    public final Provider viewabilityMonitorProvider;
    public final Provider viewabilityStateProvider;
    public final Provider metadataEmitterProvider;
    public final Provider resultSourceProvider;

    /**
     * Assignment order follows dependencies: every factory receives providers or locals assigned
     * above it. A line can move only if it stays below everything it reads.
     */
    public AdComponent(ConfigSource appDeps, AdsComponent settings, RequestHolder requestInfo, AdViewModule adContext) {
        this.appDeps = appDeps;
        this.settings = settings;
        callbacks = new ListenerSet();
        client.SettingsModule settingsModule = new client.SettingsModule();
        this.adContext = adContext;
        this.requestInfo = requestInfo;
        new UtilModule();
        new ListenerSet();
        // requestParams must exist before any factory is built, because RequestConfigFactory and
        // the later adapter, scheduler, loader, renderer, overlay, app-event, viewability and
        // request-builder factories all take it.
        this.requestParams = new TaskPool(requestInfo);
        Provider requestContext = settings.contextProvider;
        RequestDefaultsFactory requestDefaults = appDeps.requestDefaults;
        this.requestConfigProvider = ProviderLoader.provider(new RequestConfigFactory(requestContext, this.requestParams, requestDefaults));
        this.configListenerProvider = ProviderLoader.provider(new ConfigListenerFactory(callbacks, this.requestConfigProvider, 1));
        Provider stateStore = appDeps.stateStoreProvider;
        requestStateProvider = ProviderLoader.provider(new RequestStateFactory(1, stateStore));
        this.adapterInfoProvider = ProviderLoader.provider(new AdapterInfoFactory(this.requestParams, 0));
        ClockFactory adapterClock = appDeps.clockFactory;
        CoreDefaults coreDefaults = core.CoreModule.defaults;
        adapterProvider = ProviderLoader.provider(new AdapterFactory(this.requestParams, adapterClock, this.adapterInfoProvider, coreDefaults, 0));
        AppContextFactory adapterAppContext = appDeps.appContextFactory;
        adapterListenerProvider = ProviderLoader.provider(new AdapterListenerFactory(adapterAppContext, adapterProvider, 1));
        EventDispatcher dispatcher = SharedModule.dispatcher;
        adapterStateProvider = ProviderLoader.provider(new AdapterStateFactory(adapterProvider, requestStateProvider, dispatcher, 0));
        Provider responseExecutor = appDeps.executorProvider;
        Provider mainExecutor = appDeps.mainExecutorProvider;
        // Joins request state, the adapter listener and adapter state with two executors from
        // appDeps. The same responseProvider is read again by responseListenerProvider,
        // responseEventProvider (through the local response), responseMetadataProvider,
        // createTracker and the result source.
        this.responseProvider = ProviderLoader.provider(new ResponseFactory(requestStateProvider, adapterListenerProvider, responseExecutor, adapterStateProvider, mainExecutor, 1));
        SerialExecutor serialExecutor = ExecutorHolder.serialExecutor;
        responseListenerProvider = ProviderLoader.provider(new ResponseListenerFactory(this.responseProvider, serialExecutor, this.adapterInfoProvider, 0));
        this.viewModuleFactory = new ViewModuleFactory(adContext);
        ViewListenerFactory viewListener = new ViewListenerFactory(this.viewModuleFactory);
        ListenerBindingFactory listenerBinding = new ListenerBindingFactory(settingsModule, viewListener, 2);
        int emptyCount = ProviderSet.emptyCount;
        // Click fan-out with two single providers (configListenerProvider and the view listener
        // binding) and three collection providers (the two settings click sets and
        // responseListenerProvider). The presized capacities equal these counts, so raise a
        // capacity when you add an entry.
        List clickProviders = CollectionUtil.presizedList(2);
        List clickSets = CollectionUtil.presizedList(3);
        clickSets.add(settings.defaultClickListeners);
        clickSets.add(settings.extraClickListeners);
        clickProviders.add(this.configListenerProvider);
        clickSets.add(responseListenerProvider);
        clickProviders.add(listenerBinding);
        ProviderSet clickSet = new ProviderSet(clickProviders, clickSets);
        clickEmitterProvider = ProviderLoader.provider(new ClickEmitterFactory(clickSet, 1));
        // The event recorder comes from a shared factory INSTANCE. It feeds the recorder listener,
        // impression, event, reward, video, skip, overlay and display providers as well as
        // AdRequestFactory.
        this.eventRecorderProvider = ProviderLoader.provider(EventRecorderFactory.INSTANCE);
        Provider recorderListenerExecutor = appDeps.executorProvider;
        recorderListenerProvider = ProviderLoader.provider(new RecorderListenerFactory(this.eventRecorderProvider, recorderListenerExecutor, 0));
        requestIdFactory = new RequestIdFactory(requestInfo);
        adUnitIdFactory = new AdUnitIdFactory(requestInfo);
        Provider schedulerClientInfo = appDeps.clientInfoProvider;
        Provider schedulerDeviceInfo = appDeps.deviceInfoProvider;
        Provider schedulerConfig = settings.sdkConfigProvider;
        ViewModuleFactory viewModule = this.viewModuleFactory;
        Provider adapterInfo = this.adapterInfoProvider;
        requestSchedulerProvider = ProviderLoader.provider(new RequestSchedulerFactory(schedulerClientInfo, schedulerDeviceInfo, this.requestParams, adUnitIdFactory, schedulerConfig));
        storageFactory = new StorageFactory(adContext);
        AppContextFactory loaderAppContext = appDeps.appContextFactory;
        Provider loaderExecutor = appDeps.executorProvider;
        Provider loaderScheduledExecutor = appDeps.scheduledExecutorProvider;
        Provider loaderConfig = settings.loaderConfigProvider;
        Provider response = this.responseProvider;
        Provider loaderAppSettings = appDeps.appSettingsProvider;
        Provider loaderOptions = settings.loaderOptionsProvider;
        Provider eventRecorder = this.eventRecorderProvider;
        IdleStateFactory idleState = appDeps.idleStateFactory;
        Provider loaderSdkConfig = settings.sdkConfigProvider;
        RequestIdFactory requestIds;
        TaskPool params;
        // The loader takes thirteen inputs. The chained assignments keep requestIdFactory and
        // requestParams in the locals requestIds and params, which RendererFactory reuses just
        // below. adLoaderProvider later backs the loader listeners for impressions, loads, clicks,
        // displays and app events, and the loader pair in createInputs.
        adLoaderProvider = ProviderLoader.provider(new AdLoaderFactory(loaderAppContext, loaderExecutor, loaderScheduledExecutor, requestIds = requestIdFactory, params = this.requestParams, loaderConfig, requestSchedulerProvider, storageFactory, viewModule, loaderAppSettings, loaderOptions, idleState, loaderSdkConfig));
        LoaderListenerFactory loaderListener = new LoaderListenerFactory(adLoaderProvider, serialExecutor, 1);
        // Impression fan-out with three single providers (the settings listener,
        // recorderListenerProvider and the loader listener) and two settings collections. The
        // emitter built from it is also read by impressionSourceProvider and the result source.
        List impressionProviders = CollectionUtil.presizedList(3);
        List impressionSets = CollectionUtil.presizedList(2);
        impressionProviders.add(settings.impressionListener);
        impressionSets.add(settings.defaultImpressionListeners);
        impressionSets.add(settings.extraImpressionListeners);
        impressionProviders.add(recorderListenerProvider);
        impressionProviders.add(loaderListener);
        ProviderSet impressionSet = new ProviderSet(impressionProviders, impressionSets);
        impressionEmitterProvider = ProviderLoader.provider(new ImpressionEmitterFactory(impressionSet, 1));
        AppContextFactory rendererAppContext = appDeps.appContextFactory;
        Provider rendererPackageInfo = appDeps.packageInfoProvider;
        Provider rendererNetworkInfo = appDeps.networkInfoProvider;
        Provider rendererClientInfo = appDeps.clientInfoProvider;
        rendererProvider = ProviderLoader.provider(new RendererFactory(rendererAppContext, rendererPackageInfo, rendererNetworkInfo, requestIds, params, rendererClientInfo));
        AppContextFactory callbackAppContext = appDeps.appContextFactory;
        Provider callbackPackageInfo = appDeps.packageInfoProvider;
        Provider callbackClientInfo = appDeps.clientInfoProvider;
        Provider callbackVersionInfo = appDeps.versionInfoProvider;
        Provider callbackAppInfo = settings.appInfoProvider;
        rendererCallbackProvider = ProviderLoader.provider(new RendererCallbackFactory(callbackAppContext, callbackPackageInfo, requestIdFactory, this.requestParams, callbackClientInfo, callbackVersionInfo, callbackAppInfo));
        rendererListenerProvider = ProviderLoader.provider(new RendererListenerFactory(rendererProvider, serialExecutor, rendererCallbackProvider, 1));
        Provider impressionExecutor = appDeps.executorProvider;
        Provider recorder;
        // AdapterListenerFactory is reused here with the event recorder and a trailing 2, where
        // adapterListenerProvider passed the app context and 1. The same reuse occurs with
        // LoaderListenerFactory, RecorderEventFactory, RecorderSkipFactory, AdapterInfoFactory,
        // AppEventSourceFactory, ResponseFactory, RecorderOverlayFactory and
        // RecorderListenerFactory, so judge each provider by its arguments. recorder is
        // eventRecorderProvider under another local name.
        recorderImpressionProvider = ProviderLoader.provider(new AdapterListenerFactory(recorder = eventRecorder, impressionExecutor, 2));
        LoaderLoadListenerFactory loaderLoadListener = new LoaderLoadListenerFactory(adLoaderProvider);
        // Load fan-out with five single providers (two from settings, the renderer listener, the
        // recorder impression provider and the loader load listener) and two settings collections.
        List loadProviders = CollectionUtil.presizedList(5);
        List loadSets = CollectionUtil.presizedList(2);
        loadProviders.add(settings.defaultLoadListener);
        loadProviders.add(settings.extraLoadListener);
        loadSets.add(settings.defaultLoadListeners);
        loadSets.add(settings.extraLoadListeners);
        loadProviders.add(rendererListenerProvider);
        loadProviders.add(recorderImpressionProvider);
        loadProviders.add(loaderLoadListener);
        ProviderSet loadSet = new ProviderSet(loadProviders, loadSets);
        loadEmitterProvider = ProviderLoader.provider(new LoadEmitterFactory(loadSet, 0));
        AppContextFactory overlayAppContext = appDeps.appContextFactory;
        ClockFactory overlayClock = appDeps.clockFactory;
        Provider impressionEmitter = impressionEmitterProvider;
        // The overlay controller is consumed three ways: by overlayListener in the ad-event set,
        // by the overlay controller listener in the event builder (through the local
        // overlayController), and as a pair in createInputs.
        overlayControllerProvider = ProviderLoader.provider(new OverlayControllerFactory(overlayAppContext, viewModule, this.requestParams, overlayClock, 0));
        OverlayListenerFactory overlayListener = new OverlayListenerFactory(adContext, overlayControllerProvider, 0);
        rendererEventProvider = ProviderLoader.provider(new RendererEventFactory(rendererProvider, rendererCallbackProvider));
        Provider recorderEventExecutor = appDeps.executorProvider;
        recorderEventProvider = ProviderLoader.provider(new RecorderEventFactory(recorder, recorderEventExecutor, 1));
        Provider rewardExecutor = appDeps.executorProvider;
        recorderRewardProvider = ProviderLoader.provider(new RecorderRewardFactory(recorder, rewardExecutor, 0));
        List adapterEventProviders = CollectionUtil.presizedList(1);
        List adapterEventSets = CollectionUtil.presizedList(1);
        adapterEventSets.add(settings.adapterEventListeners);
        adapterEventProviders.add(recorderRewardProvider);
        ProviderSet adapterEventSet = new ProviderSet(adapterEventProviders, adapterEventSets);
        // Takes recorderRewardProvider plus settings.adapterEventListeners, bound with
        // requestParams. The result is then wrapped twice on serialExecutor: by
        // RecorderEventFactory for the ad-event set and by RecorderSkipFactory for the reward set.
        adapterEventProvider = ProviderLoader.provider(new LoaderListenerFactory(adapterEventSet, this.requestParams, 2));
        RecorderEventFactory adapterEventListener = new RecorderEventFactory(adapterEventProvider, serialExecutor, 0);
        LoaderClickFactory loaderClickListener = new LoaderClickFactory(adLoaderProvider, serialExecutor, 1);
        Provider overlayController = overlayControllerProvider;
        responseEventProvider = ProviderLoader.provider(new ResponseEventFactory(response, serialExecutor, adapterInfo, 0));
        // Ad-event fan-out with seven single providers and three collection providers, matching
        // the capacities. This emitter is what getAdsManager returns, and eventForwarderProvider
        // combines it with the reward emitter.
        List adEventProviders = CollectionUtil.presizedList(7);
        List adEventSets = CollectionUtil.presizedList(3);
        adEventProviders.add(this.settings.defaultAdEventListener);
        adEventProviders.add(this.settings.extraAdEventListener);
        adEventSets.add(this.settings.defaultAdEventListeners);
        adEventSets.add(this.settings.extraAdEventListeners);
        adEventProviders.add(overlayListener);
        adEventProviders.add(rendererEventProvider);
        adEventProviders.add(recorderEventProvider);
        adEventProviders.add(adapterEventListener);
        adEventProviders.add(loaderClickListener);
        adEventSets.add(responseEventProvider);
        ProviderSet adEventSet = new ProviderSet(adEventProviders, adEventSets);
        adEventEmitterProvider = ProviderLoader.provider(new AdEventEmitterFactory(adEventSet, 0));
        Provider appEventDeviceInfo = this.appDeps.deviceInfoProvider;
        // The app-event source takes requestParams and device info. The emitter built around it is
        // read by AdPresenterFactory, createAdLoader and createTracker.
        appEventSourceProvider = ProviderLoader.provider(new AppEventSourceFactory(this.requestParams, appEventDeviceInfo, 1));
        AppEventListenerFactory appEventListener = new AppEventListenerFactory(appEventSourceProvider);
        List appEventProviders = CollectionUtil.presizedList(1);
        List appEventSets = CollectionUtil.presizedList(1);
        appEventSets.add(this.settings.appEventListeners);
        appEventProviders.add(appEventListener);
        ProviderSet appEventSet = new ProviderSet(appEventProviders, appEventSets);
        appEventEmitterProvider = ProviderLoader.provider(new AppEventEmitterFactory(appEventSet, 1));
        Provider videoExecutor = this.appDeps.executorProvider;
        recorderVideoProvider = ProviderLoader.provider(new RecorderVideoFactory(recorder, videoExecutor));
        List videoProviders = CollectionUtil.presizedList(1);
        List videoSets = CollectionUtil.presizedList(1);
        videoSets.add(this.settings.videoEventListeners);
        videoProviders.add(recorderVideoProvider);
        ProviderSet videoSet = new ProviderSet(videoProviders, videoSets);
        videoEventEmitterProvider = ProviderLoader.provider(new VideoEventEmitterFactory(videoSet, 0));
        Provider skipExecutor = this.appDeps.executorProvider;
        recorderSkipProvider = ProviderLoader.provider(new RecorderSkipFactory(recorder, skipExecutor, 1));
        RecorderSkipFactory adapterSkipListener = new RecorderSkipFactory(adapterEventProvider, serialExecutor, 0);
        List rewardProviders = CollectionUtil.presizedList(2);
        List rewardSets = CollectionUtil.presizedList(1);
        rewardSets.add(this.settings.rewardListeners);
        rewardProviders.add(recorderSkipProvider);
        rewardProviders.add(adapterSkipListener);
        ProviderSet rewardSet = new ProviderSet(rewardProviders, rewardSets);
        rewardEmitterProvider = ProviderLoader.provider(new RewardEmitterFactory(rewardSet, 0));
        // Joins the ad-event and reward emitters with requestParams. The forwarder reaches
        // listeners three ways: through forwarderListener in the event builder, through
        // forwarderOverlayListener in the viewability set, and as a pair in createInputs.
        eventForwarderProvider = ProviderLoader.provider(new EventForwarderFactory(this.requestParams, adEventEmitterProvider, rewardEmitterProvider, 0));
        configEventProvider = ProviderLoader.provider(new ConfigEventFactory(callbacks, this.requestConfigProvider, 2));
        impressionSourceProvider = ProviderLoader.provider(new ImpressionSourceFactory(0, impressionEmitter));
        ImpressionListenerFactory impressionListener = new ImpressionListenerFactory(callbacks, impressionSourceProvider, 0);
        Provider overlayExecutor = this.appDeps.executorProvider;
        recorderOverlayProvider = ProviderLoader.provider(new RecorderOverlayFactory(this.eventRecorderProvider, overlayExecutor, 0));
        List overlayProviders = CollectionUtil.presizedList(2);
        List overlaySets = CollectionUtil.presizedList(1);
        overlaySets.add(this.settings.overlayListeners);
        overlayProviders.add(impressionListener);
        overlayProviders.add(recorderOverlayProvider);
        ProviderSet overlaySet = new ProviderSet(overlayProviders, overlaySets);
        this.overlayEmitterProvider = ProviderLoader.provider(new OverlayEmitterFactory(1, overlaySet));
        // The screen fan-out has no single providers, hence capacity 0, and only
        // settings.screenListeners as a collection. The swipe fan-out below is the reverse case,
        // with one provider and no collections.
        List screenProviders = CollectionUtil.presizedList(0);
        List screenSets = CollectionUtil.presizedList(1);
        screenSets.add(this.settings.screenListeners);
        ProviderSet screenSet = new ProviderSet(screenProviders, screenSets);
        screenEmitterProvider = ProviderLoader.provider(new ScreenEmitterFactory(screenSet));
        rendererSwipeProvider = ProviderLoader.provider(new RendererSwipeFactory(rendererProvider, serialExecutor, rendererCallbackProvider, 2));
        List swipeProviders = CollectionUtil.presizedList(1);
        List swipeSets = CollectionUtil.presizedList(0);
        swipeProviders.add(rendererSwipeProvider);
        ProviderSet swipeSet = new ProviderSet(swipeProviders, swipeSets);
        // ProviderSwitch with kind 1 casts its source to ProviderSet and wraps that set's get()
        // result in a SwipeEmitter.
        swipeEmitterProvider = ProviderLoader.provider(new ProviderSwitch(1, swipeSet));
        Provider displayExecutor = this.appDeps.executorProvider;
        this.recorderDisplayProvider = ProviderLoader.provider(new RecorderDisplayFactory(this.eventRecorderProvider, displayExecutor, 0));
        LoaderDisplayFactory loaderDisplayListener = new LoaderDisplayFactory(adLoaderProvider, serialExecutor, 1);
        List displayProviders = CollectionUtil.presizedList(2);
        List displaySets = CollectionUtil.presizedList(1);
        displaySets.add(this.settings.displayListeners);
        displayProviders.add(this.recorderDisplayProvider);
        displayProviders.add(loaderDisplayListener);
        ProviderSet displaySet = new ProviderSet(displayProviders, displaySets);
        // Display uses two sets. displaySource covers the recorder and loader display listeners
        // plus settings.displayListeners. The separate rendererDisplaySet holds only the renderer
        // display provider. DisplayEmitterFactory receives both together with the scheduled
        // executor.
        DisplaySourceFactory displaySource = new DisplaySourceFactory(displaySet);
        this.rendererDisplayProvider = ProviderLoader.provider(new RendererDisplayFactory(rendererProvider, serialExecutor, rendererCallbackProvider, 0));
        List rendererDisplayProviders = CollectionUtil.presizedList(1);
        List rendererDisplaySets = CollectionUtil.presizedList(0);
        rendererDisplayProviders.add(this.rendererDisplayProvider);
        ProviderSet rendererDisplaySet = new ProviderSet(rendererDisplayProviders, rendererDisplaySets);
        Provider displayScheduledExecutor = this.appDeps.scheduledExecutorProvider;
        displayEmitterProvider = ProviderLoader.provider(new DisplayEmitterFactory(displaySource, rendererDisplaySet, displayScheduledExecutor));
        ForwarderListenerFactory forwarderListener = new ForwarderListenerFactory(adContext, eventForwarderProvider, 0);
        OverlayControllerListenerFactory overlayControllerListener = new OverlayControllerListenerFactory(adContext, overlayController, 0);
        AdsComponent listenerSettings = this.settings;
        Provider listenerContext = listenerSettings.contextProvider;
        ClockFactory responseClock = this.appDeps.clockFactory;
        ViewSettings listenerViewSettings = listenerSettings.viewSettings;
        Provider overlayEmitter = this.overlayEmitterProvider;
        // This ResponseFactory call takes the view module, context, clock, params and view
        // settings. It serves as a listener in the event builder, not as a second response
        // provider.
        ResponseFactory responseListener = new ResponseFactory(adContext, listenerContext, responseClock, this.requestParams, listenerViewSettings);
        AppEventSourceFactory loaderAppEventListener = new AppEventSourceFactory(adLoaderProvider, serialExecutor, 0);
        // The capacities (8, 4) equal the eight addProvider and four addCollectionProvider calls
        // that follow.
        ProviderSetBuilder eventSetBuilder = new ProviderSetBuilder(8, 4);
        eventSetBuilder.addProvider(this.settings.primaryEventListener);
        eventSetBuilder.addProvider(this.settings.secondaryEventListener);
        eventSetBuilder.addProvider(this.settings.tertiaryEventListener);
        eventSetBuilder.addCollectionProvider(this.settings.defaultEventListeners);
        eventSetBuilder.addCollectionProvider(this.settings.extraEventListeners);
        eventSetBuilder.addCollectionProvider(this.settings.customEventListeners);
        eventSetBuilder.addProvider(this.settings.customEventListener);
        eventSetBuilder.addCollectionProvider(forwarderListener);
        eventSetBuilder.addProvider(overlayControllerListener);
        eventSetBuilder.addProvider(responseListener);
        eventSetBuilder.addProvider(configEventProvider);
        eventSetBuilder.addProvider(loaderAppEventListener);
        ProviderSet eventSet = eventSetBuilder.build();
        RecorderListenerFactory eventListener = new RecorderListenerFactory(adContext, eventSet);
        RequestParamsFactory requestParamsFactory = new RequestParamsFactory(requestInfo);
        AdsComponent builderSettings = this.settings;
        Provider measurement = builderSettings.measurementProvider;
        Provider version = builderSettings.versionProvider;
        RequestBuilderFactory requestBuilder = new RequestBuilderFactory(this.requestParams, requestParamsFactory, measurement, adUnitIdFactory, version);
        List registryProviders = CollectionUtil.presizedList(1);
        List registrySets = CollectionUtil.presizedList(1);
        registrySets.add(this.settings.registryListeners);
        registryProviders.add(this.settings.registryListener);
        ProviderSet registrySet = new ProviderSet(registryProviders, registrySets);
        ListenerRegistryFactory listenerRegistry = new ListenerRegistryFactory(registrySet);
        AdsComponent presenterSettings = this.settings;
        AdSourceModule sourceModule = presenterSettings.sourceModule;
        // The event listener built from eventSet, clickEmitterProvider, the recorder,
        // requestBuilder and the listener registry all meet here. The resulting adRequest then
        // feeds AdPresenterFactory.
        AdRequestFactory adRequest = new AdRequestFactory(requestIdFactory, this.requestParams, clickEmitterProvider, eventListener, sourceModule, requestBuilder, this.eventRecorderProvider, listenerRegistry);
        ViewConfigFactory viewConfig = new ViewConfigFactory(adContext);
        ViewStateFactory viewState = new ViewStateFactory(adContext);
        // This fills a cycle: adTask is built from presenterModule, which wraps presenterFactory,
        // which already holds presenterDelegate. The delegate therefore must exist before
        // AdPresenterFactory and receive adTask only afterwards.
        presenterDelegate = new DelegateProvider();
        Provider presenterContext = presenterSettings.contextProvider;
        ResponseParser responseParser = presenterSettings.responseParser;
        Provider presenterExecutor = this.appDeps.executorProvider;
        AdPresenterFactory presenterFactory = new AdPresenterFactory(adRequest, presenterContext, viewConfig, storageFactory, this.viewModuleFactory, viewState, responseParser, appEventEmitterProvider, presenterDelegate, presenterExecutor);
        PresenterModuleFactory presenterModule = new PresenterModuleFactory(presenterFactory);
        Provider taskContext = presenterSettings.contextProvider;
        EventQueue eventQueue = presenterSettings.eventQueue;
        ViewSettings taskViewSettings = presenterSettings.viewSettings;
        AdTaskFactory adTask = new AdTaskFactory(taskContext, eventQueue, taskViewSettings, presenterModule);
        // the delegate is filled in once, after the factory that depends on it exists
        if (presenterDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        presenterDelegate.delegate = adTask;
        RecorderOverlayFactory forwarderOverlayListener = new RecorderOverlayFactory(adContext, eventForwarderProvider);
        AppContextFactory viewabilityAppContext = this.appDeps.appContextFactory;
        ViewSettings viewabilityViewSettings = this.settings.viewSettings;
        ViewabilityCheckerFactory viewabilityChecker = new ViewabilityCheckerFactory(viewabilityAppContext, viewabilityViewSettings);
        viewabilityTrackerProvider = ProviderLoader.provider(new ViewabilityTrackerFactory(1, viewabilityChecker));
        ViewabilityListenerFactory viewabilityListener = new ViewabilityListenerFactory(adContext, viewabilityTrackerProvider, 0);
        responseMetadataProvider = ProviderLoader.provider(new util.ResponseMetadataFactory(this.responseProvider, serialExecutor, this.adapterInfoProvider, 1));
        List viewabilityProviders = CollectionUtil.presizedList(1);
        // Viewability fan-out with one single provider (the view-module tracker listener) and
        // three collections: settings.viewabilityListeners, forwarderOverlayListener and
        // responseMetadataProvider.
        List viewabilitySets = CollectionUtil.presizedList(3);
        viewabilitySets.add(this.settings.viewabilityListeners);
        viewabilitySets.add(forwarderOverlayListener);
        viewabilityProviders.add(viewabilityListener);
        viewabilitySets.add(responseMetadataProvider);
        ProviderSet viewabilitySet = new ProviderSet(viewabilityProviders, viewabilitySets);
        Provider viewabilityContext = this.settings.contextProvider;
        Provider viewabilityEmitter;
        // The chained assignments on this and the next provider lines keep local copies of the
        // viewability emitter, monitor, state and metadata emitter for the result source factory
        // at the end.
        this.viewabilityEmitterProvider = viewabilityEmitter = ProviderLoader.provider(new ViewabilityEmitterFactory(viewabilityContext, viewabilitySet, this.requestParams, 0));
        Provider monitorContext = this.settings.contextProvider;
        ConfigSource monitorDeps = this.appDeps;
        ClockFactory monitorClock = monitorDeps.clockFactory;
        ProviderSwitch defaultsSwitch = monitorDeps.defaultsSwitch;
        Provider viewabilityMonitor;
        this.viewabilityMonitorProvider = viewabilityMonitor = ProviderLoader.provider(new ViewabilityMonitorFactory(monitorContext, monitorClock, this.requestParams, defaultsSwitch));
        Provider stateContext = this.settings.contextProvider;
        Provider viewabilityState;
        // The viewability state is built on top of the monitor, so the monitor must be assigned
        // first.
        this.viewabilityStateProvider = viewabilityState = ProviderLoader.provider(new ViewabilityStateFactory(stateContext, this.viewabilityMonitorProvider));
        MetadataSource metadataSource = this.settings.metadataSource;
        MetadataListenerFactory metadataListener = new MetadataListenerFactory(adContext, metadataSource, 0);
        List metadataProviders = CollectionUtil.presizedList(1);
        List metadataSets = CollectionUtil.presizedList(1);
        metadataSets.add(this.settings.metadataListeners);
        metadataProviders.add(metadataListener);
        ProviderSet metadataSet = new ProviderSet(metadataProviders, metadataSets);
        Provider metadataEmitter;
        // AdapterInfoFactory with a trailing 2 and the metadata set builds the metadata emitter.
        // This differs from adapterInfoProvider, which passes requestParams and 0.
        metadataEmitterProvider = metadataEmitter = ProviderLoader.provider(new AdapterInfoFactory(metadataSet, 2));
        AdsComponent resultSettings = this.settings;
        Provider assets = resultSettings.assetProvider;
        Provider mediaState = resultSettings.mediaStateProvider;
        ConfigSource resultDeps = this.appDeps;
        Provider resultExecutor = resultDeps.executorProvider;
        Provider resultAppSettings = resultDeps.appSettingsProvider;
        Provider resultClientInfo = resultDeps.clientInfoProvider;
        Provider resultDeviceInfo = resultDeps.deviceInfoProvider;
        Provider resultNetworkInfo = resultDeps.networkInfoProvider;
        Provider resultVersionInfo = resultDeps.versionInfoProvider;
        // The result source is assigned last because it reads seventeen inputs: nearly every
        // emitter built above, the response, viewability state and monitor, and several appDeps
        // providers.
        resultSourceProvider = ProviderLoader.provider(new ResultSourceFactory(loadEmitterProvider, impressionEmitterProvider, assets, overlayEmitter, mediaState, resultExecutor, viewabilityEmitter, this.responseProvider, viewabilityState, viewabilityMonitor, resultAppSettings, metadataEmitter, resultClientInfo, resultDeviceInfo, resultNetworkInfo, resultVersionInfo, videoEventEmitterProvider));
    }

    @Override
    public final AdEventEmitter getAdsManager() {
        // Returns the ad-event emitter cast from its provider. createReporter,
        // createRequestBuilder, createTracker and eventForwarderProvider use the same provider.
        return (AdEventEmitter) adEventEmitterProvider.get();
    }

    @Override
    public final AdPresenter createAdLoader() {
        AdRequest adRequest = (AdRequest) requestInfo.request;
        util.Checks.checkNotNull(adRequest);
        AdUnit adUnit = (AdUnit) requestInfo.adUnit;
        util.Checks.checkNotNull(adUnit);
        ClickEmitter clickEmitter = (ClickEmitter) clickEmitterProvider.get();
        EventBundle eventBundle = createInputs();
        AdSizeSpec adSize = settings.configModule.adSize;
        AdUnit metadataAdUnit = (AdUnit) requestInfo.adUnit;
        util.Checks.checkNotNull(metadataAdUnit);
        String requestKey = requestInfo.requestKey;
        Measurement measurement = (Measurement) settings.measurementProvider.get();
        RequestParams params = requestInfo.buildParams();
        String version = (String) settings.versionProvider.get();
        RequestMetadata requestMetadata = new RequestMetadata(metadataAdUnit, requestKey, measurement, params, version);
        EventRecorder eventRecorder = (EventRecorder) eventRecorderProvider.get();
        // The config module's requestListenerPairs and then a pair of the consent tracker with the
        // b_2.a executor are passed to the builder from zzfwu.zzj(2). Its t() result is wrapped as
        // RequestListenerSet.
        com.google.android.gms.internal.ads.i0_2 listenerBuilder = zzfwu.zzj(2);
        listenerBuilder.s(settings.configModule.requestListenerPairs);
        ConsentTracker consentTracker = (ConsentTracker) settings.consentProvider.get();
        AdExecutor executor = com.google.android.gms.internal.ads.b_2.a;
        util.Checks.checkNotNull(executor);
        listenerBuilder.r(new ListenerPair(consentTracker, executor));
        zzfwu listeners = listenerBuilder.t();
        RequestListenerSet requestListeners = new RequestListenerSet(listeners);
        RequestPipeline requestPipeline = new RequestPipeline(adRequest, adUnit, clickEmitter, eventBundle, adSize, requestMetadata, eventRecorder, requestListeners);
        Context context = (Context) settings.contextProvider.get();
        AdConfiguration configuration = this.adContext.configuration;
        util.Checks.checkNotNull(configuration);
        View view = this.adContext.view;
        util.Checks.checkNotNull(view);
        AdViewModule viewModule = this.adContext;
        HostView hostView = viewModule.hostView;
        AdCallbacks adCallbacks = viewModule.callbacks;
        util.Checks.checkNotNull(adCallbacks);
        ClickTracker clickTracker = (ClickTracker) settings.trackingModule.clickTracker;
        util.Checks.checkNotNull(clickTracker);
        AppEventEmitter appEventEmitter = (AppEventEmitter) appEventEmitterProvider.get();
        // presenterDelegate goes to ProviderLoader.lazy rather than having get() called on it
        // here.
        LazyValue presenter = ProviderLoader.lazy(presenterDelegate);
        Executor backgroundExecutor = (Executor) appDeps.executorProvider.get();
        return new AdPresenter(requestPipeline, context, configuration, view, hostView, adCallbacks, clickTracker, appEventEmitter, presenter, backgroundExecutor);
    }

    public final ClickEmitter getSignals() {
        return (ClickEmitter) clickEmitterProvider.get();
    }

    public final ViewabilityEmitter getConfig() {
        return (ViewabilityEmitter) viewabilityEmitterProvider.get();
    }

    public final SignalsBundle createReporter() {
        // createReporter and createRequestBuilder pass identical arguments in the same order and
        // differ only in the type they return. Each calls createInputs, so each gets its own
        // EventBundle.
        return new SignalsBundle((LoadEmitter) loadEmitterProvider.get(), (VideoEventEmitter) videoEventEmitterProvider.get(), (AdEventEmitter) adEventEmitterProvider.get(), (ImpressionEmitter) impressionEmitterProvider.get(), createInputs(), (MediaState) settings.mediaStateProvider.get(), (OverlayEmitter) overlayEmitterProvider.get(),
                (ScreenEmitter) screenEmitterProvider.get(), (SwipeEmitter) swipeEmitterProvider.get(), (DisplayEmitter) displayEmitterProvider.get());
    }

    public final SignalsBundleLite createRequestBuilder() {
        return new SignalsBundleLite((LoadEmitter) loadEmitterProvider.get(), (VideoEventEmitter) videoEventEmitterProvider.get(), (AdEventEmitter) adEventEmitterProvider.get(), (ImpressionEmitter) impressionEmitterProvider.get(), createInputs(), (MediaState) settings.mediaStateProvider.get(), (OverlayEmitter) overlayEmitterProvider.get(),
                (ScreenEmitter) screenEmitterProvider.get(), (SwipeEmitter) swipeEmitterProvider.get(), (DisplayEmitter) displayEmitterProvider.get());
    }

    public final ResultSource getBridge() {
        return (ResultSource) resultSourceProvider.get();
    }

    public final SignalsSummary createTracker() {
        // Unlike the two bundle methods, this summary calls no createInputs. It takes only the
        // load, ad-event, app-event and viewability emitters and the response.
        LoadEmitter loadEmitter = (LoadEmitter) loadEmitterProvider.get();
        AdEventEmitter adEventEmitter = (AdEventEmitter) adEventEmitterProvider.get();
        AppEventEmitter appEventEmitter = (AppEventEmitter) appEventEmitterProvider.get();
        ViewabilityEmitter viewabilityEmitter = (ViewabilityEmitter) viewabilityEmitterProvider.get();
        AdResponse response = (AdResponse) responseProvider.get();
        return new SignalsSummary(loadEmitter, adEventEmitter, appEventEmitter, viewabilityEmitter, response);
    }

    /**
     * Collects listener entries and hands them to the view module's createEventBundle. The 12
     * passed to zzj equals the twelve items or groups passed below, in order: three settings event
     * listeners, the screen-observer pairs, the config event pairs, an empty set, the custom
     * listener, the forwarder, the overlay controller, a RequestInfoListener, the config event
     * listener and the ad loader.
     */
    public final EventBundle createInputs() {
        AdViewModule viewModule = this.adContext;
        com.google.android.gms.internal.ads.i0_2 listenerBuilder = zzfwu.zzj(12);
        listenerBuilder.r((ListenerPair) settings.primaryEventListener.get());
        listenerBuilder.r((ListenerPair) settings.secondaryEventListener.get());
        listenerBuilder.r((ListenerPair) settings.tertiaryEventListener.get());
        ScreenObserver screenObserver = (ScreenObserver) settings.screenObserverProvider.get();
        AdExecutor executor = com.google.android.gms.internal.ads.b_2.a;
        util.Checks.checkNotNull(executor);
        Set observerPairs = PairSets.of(screenObserver, executor);
        util.Checks.checkNotNull(observerPairs);
        listenerBuilder.s(observerPairs);
        listenerBuilder.s(settings.configModule.eventListenerPairs);
        Set emptyPairs = Collections.emptySet();
        util.Checks.checkNotNull(emptyPairs);
        listenerBuilder.s(emptyPairs);
        listenerBuilder.r((ListenerPair) settings.customEventListener.get());
        EventForwarder eventForwarder = (EventForwarder) eventForwarderProvider.get();
        AdExecutor backgroundExecutor;
        // The forwarder and the RequestInfoListener both run on b_2.f, kept in backgroundExecutor.
        // The screen observer and ad loader use b_2.a, and the overlay controller uses b_2.e.
        Set forwarderPairs = Collections.singleton(new ListenerPair(eventForwarder, backgroundExecutor = com.google.android.gms.internal.ads.b_2.f));
        util.Checks.checkNotNull(forwarderPairs);
        listenerBuilder.s(forwarderPairs);
        OverlayController overlayController = (OverlayController) overlayControllerProvider.get();
        listenerBuilder.r(new ListenerPair(overlayController, com.google.android.gms.internal.ads.b_2.e));
        Context context = (Context) settings.contextProvider.get();
        // Version info, ad unit and session info are each checked with checkNotNull before they
        // build the RequestInfoListener.
        zzchb versionInfo = (zzchb) appDeps.versionModule.versionInfo;
        util.Checks.checkNotNull(versionInfo);
        AdUnit adUnit = (AdUnit) requestInfo.adUnit;
        util.Checks.checkNotNull(adUnit);
        SessionInfo sessionInfo = settings.sessionModule.sessionInfo;
        util.Checks.checkNotNull(sessionInfo);
        listenerBuilder.r(new ListenerPair(new RequestInfoListener(context, versionInfo, adUnit, sessionInfo), backgroundExecutor));
        listenerBuilder.r((ListenerPair) configEventProvider.get());
        AdLoader adLoader = (AdLoader) adLoaderProvider.get();
        listenerBuilder.r(new ListenerPair(adLoader, executor));
        return viewModule.createEventBundle(listenerBuilder.t());
    }
}
