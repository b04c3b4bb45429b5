/*
 * Builds a graph of factory and provider objects in its constructor, drawing on the parent scope,
 * the modules passed in and shared static factories. Each node is kept in a final field or local
 * so later nodes can reuse it, and statements run in dependency order: a node is created only
 * after every provider it takes. Device and app signal sources feed a signal collector, which
 * feeds the request loader. That loader feeds both the response chain behind getEventRegistry and
 * the consent holder factory behind getConsentHolder. create passes the parent scope and this
 * registry to each RequestComponent, and the getters cast what the stored providers return.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfiz;

import java.util.List;

public final class ComponentRegistry extends AdComponentBase {
    /**
     * Supplies the contexts, clocks, settings and stores read throughout the constructor; create
     * hands it, unchanged, to every RequestComponent.
     */
    public final ConfigSource parentScope;
    /**
     * Java runs this initializer before the constructor body, so the field is already set where
     * the constructor wraps it in selfInstance and where create passes it on.
     */
    public final ComponentRegistry self = this;

    /**
     * Holds requestModule as passed in; getMainExecutor reads its mainExecutor field on each call.
     */
    public final RequestModule baseProvider;
    /**
     * Passed unwrapped to many nodes below. ServiceFactory casts the Provider it gets in this slot
     * back to ExecutorFactory and calls executor() on it, so that argument has to remain this
     * object and not a CachedProvider wrapper.
     */
    public final ExecutorFactory wrapperProvider;
    /**
     * Holds configModule as passed in; getBaseConfig reads baseConfig from it, and many late
     * fields pair it with an int tag.
     */
    public final ConfigModule configHolder;

    public final Provider contextProvider;
    public final Provider executorProvider;
    public final Provider loaderProvider;

    public final RequestBuilder requestBuilder;
    public final RequestFactory requestFactory;
    public final Provider clockProvider;
    public final Provider adRendererProvider;
    public final Provider signalsProvider;
    public final Provider rendererProvider;
    public final Provider viewProvider;

    public final Provider pagerProvider;
    public final Provider settingsProvider;
    public final Provider loaderSetProvider;
    public final Provider sessionProvider;

    public final Provider cacheProvider;
    public final Provider timeProvider;
    public final TokenFactory tokenProvider;
    public final Provider sdkProvider;
    public final Provider eventProvider;
    public final Provider signalProvider;
    public final Provider measurementProvider;
    public final SettingHandlerRegistry networkProvider;

    public final Provider consentProvider;
    public final Provider loggerProvider;

    public final Provider threadProvider;
    public final ListenerFactory listenerHolder;
    public final Provider adProvider;
    public final Provider adLoaderProvider;
    public final Provider bannerProvider;
    public final Provider interstitialProvider;
    public final Provider rewardProvider;
    public final NativeSetFactory nativeSet;
    public final ContextHolderFactory contextHolder;
    public final Provider webProvider;
    public final WebViewFactory webViewHolder;
    public final ScopeFactory scopeHolder;
    public final Provider pubSink;
    public final Provider storageProvider;
    public final Provider reportProvider;
    public final Provider repoProvider;
    public final RepositoryFactory repoHolder;
    public final Provider pollerProvider;
    public final Provider flagProvider;
    public final Provider responseProvider;
    public final Provider handlerProvider;
    public final Provider serviceProvider;
    public final Provider pageProvider;
    public final Provider queueProvider;
    public final Provider tagProvider;
    public final Provider ruleProvider;
    public final Provider fetcherProvider;
    public final Provider lifecycleProvider;
    public final Provider policyProvider;
    public final Provider frameProvider;
    public final Provider captureProvider;
    public final Provider mapperProvider;
    public final Provider overlayProvider;
    public final Provider dialogProvider;
    public final Provider factoryProvider;
    public final UrlFactory urlProvider;
    public final BundleFactory bundleHolder;
    public final ErrorHandlerFactory errorHandler;
    public final JsonFactory jsonHolder;
    public final KeyFactory keyProvider;
    public final TrackerFactory tracker;
    public final Provider pingProvider;
    public final ThrottleFactory throttleProvider;
    public final CookieFactory cookieProvider2;
    public final LazyProvider flagHolder2;
    public final StateFactory stateHolder;
    public final Provider retryProvider;
    public final ClientFactory clientProvider;
    public final HeaderFactory headerProvider;
    public final BodyFactory bodyProvider;
    public final ParserFactory parserProvider;
    public final Provider uploadProvider;
    public final Provider downloadProvider;
    public final Provider streamProvider;
    public final util.EncoderFactory encoderProvider;
    public final util.DecoderFactory decoderProvider;
    public final MediaFactory mediaProvider;
    public final Provider trackProvider;
    public final Provider sinkProvider;
    public final ScheduleFactory scheduleProvider2;
    public final EmptyFactory emptyHolder;
    public final TimerFactory timerProvider;
    public final Provider listProvider;
    public final BatchFactory batchProvider;
    public final ClockFactory clockHolder;

    /**
     * requestParams and requestOptions may be null, since each is wrapped with
     * InstanceProvider.ofNullable. source and secondarySource share a type, so swapping them still
     * compiles but rewires every node built from them.
     */
    public ComponentRegistry(ConfigSource scope, SourceModule source, ListenerSet listeners, format.ColorFormatUtil colorFormat, SourceModule secondarySource, ConfigModule configModule, RequestModule requestModule, RequestParams requestParams, RequestOptions requestOptions) {
        this.parentScope = scope;
        this.baseProvider = requestModule;
        this.configHolder = configModule;
        this.wrapperProvider = new ExecutorFactory(requestModule);
        // Reused by the request builder, the signal collector, the tag factory, the ad pipeline
        // and the creative builder; getContextSource casts its result to ContextSource.
        this.contextProvider = CachedProvider.wrap(new BundleFactory(1, scope.contextSource));
        this.executorProvider = CachedProvider.wrap(SharedFactories.executor);
        // One shared instance. It goes directly to the loader, the request builder and the
        // service, attribution and second SignalSourceFactory signal sources, and is wrapped in
        // primaryStringSet for the poller and filter sources.
        StringValueFactory primaryString = StringFactories.primary;
        this.loaderProvider = CachedProvider.wrap(new LoaderFactory(
            scope.sessionClock,
            scope.appContextFactory,
            wrapperProvider,
            executorProvider,
            primaryString,
            1
        ));
        // A static executor factory, held in a local and passed without CachedProvider wrapping to
        // many factories below, from the view and event factories to many signal sources.
        ExecutorServiceFactory backgroundExecutor = ExecutorFactories.background;
        // Left unwrapped and read again only as the first argument of ConsentHolderFactory near
        // the end.
        this.requestBuilder = new RequestBuilder(
            scope.packageInstance,
            scope.context,
            scope.versionInfo,
            wrapperProvider,
            primaryString,
            contextProvider,
            loaderProvider
        );
        // Shared by adRendererProvider and the request loader.
        this.requestFactory = new RequestFactory(scope.context);
        this.clockProvider = CachedProvider.wrap(BasicFactories.clock);
        this.adRendererProvider = CachedProvider.wrap(new AdRendererFactory(
            scope.context,
            requestFactory,
            scope.versionInfo,
            NetworkFactories.defaultInfo,
            clockProvider
        ));
        this.signalsProvider = CachedProvider.wrap(BasicFactories.signals);
        this.rendererProvider = CachedProvider.wrap(RendererFactories.renderer);
        // The read is kept for its side effect of initialising the class.
        int mapState = ProviderMap.state;
        // The size argument 2 matches the two put calls keyed by zzfiz.SIGNALS and zzfiz.RENDERER;
        // RendererSelectorFactory combines the built map with adRendererProvider.
        ProviderMapBuilder rendererMap = new ProviderMapBuilder(2);
        rendererMap.put(zzfiz.SIGNALS, signalsProvider);
        rendererMap.put(zzfiz.RENDERER, rendererProvider);
        // viewProvider is consumed only as the first extra of the event set below.
        this.viewProvider = CachedProvider.wrap(new ViewFactory(
            backgroundExecutor,
            new RendererSelectorFactory(
                adRendererProvider,
                rendererMap.build()
            ),
            2
        ));

        // The read is kept for its side effect of initialising the class.
        int setState = ProviderSet.state;
        // Every ProviderSet here takes a main list and an extras list, and ListUtil.presized gets
        // the exact number of items each list then receives: two main and no extras here. Keep the
        // count in step when adding or removing an entry.
        List loaderList = ListUtil.presized(2);
        List loaderExtras = ListUtil.presized(0);
        loaderList.add(LoaderFactories.primary);
        loaderList.add(extra.ExtraLoaderFactories.secondary);
        this.pagerProvider = CachedProvider.wrap(new PagerFactory(
            loaderProvider,
            new ProviderSet(loaderList, loaderExtras),
            scope.clock,
            2
        ));
        // settingsSet holds the single static loader-set factory. LoaderSetFactory receives it
        // together with settingsProvider, which must already be assigned at that point.
        List settingsList = ListUtil.presized(1);
        List settingsExtras = ListUtil.presized(0);
        settingsList.add(SettingsFactories.loaderSet);
        ProviderSet settingsSet = new ProviderSet(settingsList, settingsExtras);
        this.settingsProvider = CachedProvider.wrap(new SettingsFactory(clockProvider, 2));
        this.loaderSetProvider = CachedProvider.wrap(new LoaderSetFactory(
            settingsSet,
            settingsProvider,
            3
        ));
        // Joins the pager and loader-set chains, and becomes the first main item of the event set.
        this.sessionProvider = CachedProvider.wrap(new SessionFactory(
            pagerProvider,
            loaderSetProvider
        ));

        // cacheProvider is paired with secondarySource in cacheEntry here and later in
        // secondaryStorage, urlProvider, throttleProvider, clientProvider, encoderProvider and
        // secondaryWeb. nativeSet and jsonHolder take it alone.
        this.cacheProvider = CachedProvider.wrap(new CacheFactory(
            scope.cacheStore,
            scope.packageInstance,
            2
        ));
        // Not stored in a field; its only use is as the second extra of the event set.
        CacheEntryFactory cacheEntry = new CacheEntryFactory(
            secondarySource,
            cacheProvider,
            1
        );

        this.timeProvider = CachedProvider.wrap(SharedFactories.time);

        // Not wrapped; the same instance feeds the token request chain inside sdkProvider and
        // ResponseParserFactory further down.
        this.tokenProvider = new TokenFactory(
            new TokenSourceFactory(scope.context),
            scope.tokenStore
        );

        this.sdkProvider = CachedProvider.wrap(new SdkFactory(
            new TokenLoaderFactory(
                timeProvider,
                new TokenRequestFactory(
                    tokenProvider,
                    scope.adSettings
                )
            ),
            1
        ));

        // The adds below alternate between the two lists, but only the order inside each list
        // carries over. eventList becomes sessionProvider then sdkProvider, and eventExtras
        // becomes viewProvider then cacheEntry. The resulting eventProvider is reused by
        // storageProvider, the request loader, the ad pipeline and the consent holder factory.
        List eventList = ListUtil.presized(2);
        List eventExtras = ListUtil.presized(2);
        eventExtras.add(viewProvider);
        eventList.add(sessionProvider);
        eventExtras.add(cacheEntry);
        eventList.add(sdkProvider);
        this.eventProvider = CachedProvider.wrap(new EventFactory(
            backgroundExecutor,
            scope.scheduler,
            new EventSetFactory(new ProviderSet(eventList, eventExtras)),
            2
        ));

        // signalProvider is one of the most shared nodes. The setCookie handler, scopeHolder,
        // pubSink, storageProvider, several signal sources, the queue manager, ruleProvider, the
        // app-open renderer and CreativeSignalFactory all take it.
        this.signalProvider = CachedProvider.wrap(new SignalFactory(
            requestModule,
            scope.context,
            1
        ));

        // Kept as a field because this exact provider is also registered below as the
        // contentUrlOptedOutSetting handler, whereas the other handlers are new factories.
        this.measurementProvider = CachedProvider.wrap(new KeyFactory(
            1,
            scope.adSettings
        ));

        // Keys are setting-name strings, and each builder's size argument equals its number of put
        // calls: one here, eight in settingSetters. SettingHandlerRegistry receives the two built
        // maps as separate arguments, in this order.
        ProviderMapBuilder measurementSetters = new ProviderMapBuilder(1);
        measurementSetters.put(
            "setAppMeasurementNPA",
            new MeasurementFactory(
                scope.measurementSettings,
                0
            )
        );
        ProviderMapBuilder settingSetters = new ProviderMapBuilder(8);
        // This SettingsFactory takes signalProvider and tag 0, unlike settingsProvider above,
        // which uses clockProvider and tag 2; the same class yields different nodes depending on
        // its arguments.
        settingSetters.put(
            "setCookie",
            new SettingsFactory(
                signalProvider,
                0
            )
        );
        settingSetters.put(
            "setRenderInBrowser",
            new RenderInBrowserFactory(
                scope.renderSettings,
                0
            )
        );
        settingSetters.put(
            "contentUrlOptedOutSetting",
            measurementProvider
        );
        settingSetters.put(
            "contentVerticalOptedOutSetting",
            new OptOutFactory(
                0,
                scope.adSettings
            )
        );
        settingSetters.put(
            "setAppMeasurementConsentConfig",
            new ConsentConfigFactory(
                scope.context,
                1
            )
        );
        // The inspector gesture, test mode and policy violation handlers all read
        // scope.inspectorSettings, which webProvider and the WebConfigFactory signal source also
        // take.
        settingSetters.put(
            "setInspectorGesture",
            new InspectorGestureFactory(
                1,
                scope.inspectorSettings
            )
        );
        settingSetters.put(
            "setTestMode",
            new TestModeFactory(
                scope.inspectorSettings,
                0
            )
        );
        settingSetters.put(
            "setPolicyViolations",
            new PolicyViolationFactory(
                scope.inspectorSettings,
                0
            )
        );
        this.networkProvider = new SettingHandlerRegistry(
            measurementSetters.build(),
            settingSetters.build()
        );

        // Must be assigned before loggerProvider, which takes it; the ad pipeline and the consent
        // holder factory read it too.
        this.consentProvider = CachedProvider.wrap(new MediaFactory(
            1,
            executorProvider
        ));

        this.loggerProvider = CachedProvider.wrap(new LoggerFactory(
            configModule,
            scope.clock,
            new LoggerConfigFactory(
                scope.loggerSettings,
                scope.loggerClock,
                scope.loggerFlags,
                scope.loggerQueue
            ),
            consentProvider,
            scope.pingSettings
        ));

        // Read by listenerHolder and by the first SignalSourceFactory among the signal sources.
        this.threadProvider = CachedProvider.wrap(new WorkerFactory(
            scope.context,
            scope.appContextFactory,
            4
        ));
        this.listenerHolder = new ListenerFactory(
            listeners,
            threadProvider
        );

        // Wraps the possibly null requestParams once; this same instance reaches AdFactory here
        // and BodyFactory among the signal sources.
        InstanceProvider paramsInstance = InstanceProvider.ofNullable(requestParams);
        // adProvider underlies the adLoader, lifecycle, frame, retry and download providers, each
        // paired with backgroundExecutor. pingProvider takes it alone.
        this.adProvider = CachedProvider.wrap(new AdFactory(
            adRendererProvider,
            paramsInstance,
            0
        ));
        this.adLoaderProvider = CachedProvider.wrap(new AdLoaderFactory(
            adProvider,
            backgroundExecutor,
            0
        ));
        this.bannerProvider = CachedProvider.wrap(new BannerFactory(
            loaderProvider,
            scope.sessionClock,
            1
        ));
        this.interstitialProvider = CachedProvider.wrap(new InterstitialFactory(
            settingsProvider,
            scope.loggerQueue,
            scope.appContextFactory,
            1
        ));
        // overlayProvider and streamProvider below take the same banner and interstitial pair as
        // this node.
        this.rewardProvider = CachedProvider.wrap(new RewardFactory(
            bannerProvider,
            backgroundExecutor,
            interstitialProvider,
            0
        ));

        // nativeSet and contextHolder are the two extras of the event registry set further down.
        this.nativeSet = new NativeSetFactory(cacheProvider);
        this.contextHolder = new ContextHolderFactory(
            2,
            configModule
        );
        // webViewHolder and the local webConfig build on webProvider.
        this.webProvider = CachedProvider.wrap(new WebFactory(
            this.parentScope.inspectorSettings,
            wrapperProvider,
            executorProvider,
            2
        ));
        this.webViewHolder = new WebViewFactory(
            webProvider,
            0
        );
        // scopeHolder and pubSink both rest on signalProvider, and pubSink takes scopeHolder as
        // well. The pair reaches the RepositoryEntryFactory signal source and the request loader.
        this.scopeHolder = new ScopeFactory(signalProvider);
        this.pubSink = CachedProvider.wrap(new CacheFactory(
            signalProvider,
            scopeHolder,
            0
        ));
        this.storageProvider = CachedProvider.wrap(new AdFactory(
            eventProvider,
            signalProvider,
            1
        ));
        // reportProvider feeds repoProvider, which repoHolder wraps. repoProvider then pairs with
        // source in sourceBanner, sourceLifecycle, errorHandler, tracker, stateHolder and
        // uploadProvider.
        this.reportProvider = CachedProvider.wrap(new ReportFactory(
            parentScope.clock,
            parentScope.appContextFactory,
            wrapperProvider,
            0
        ));
        this.repoProvider = CachedProvider.wrap(new RepositoryEntryFactory(
            parentScope.clock,
            reportProvider,
            0
        ));
        this.repoHolder = new RepositoryFactory(repoProvider);

        // primaryStringSet holds only primaryString and is shared by the PollerFactory and
        // FilterFactory signal sources.
        List primaryStringList = ListUtil.presized(1);
        List primaryStringExtras = ListUtil.presized(0);
        primaryStringList.add(primaryString);
        ProviderSet primaryStringSet = new ProviderSet(primaryStringList, primaryStringExtras);
        // Read only by the BannerFactory signal source below.
        this.pollerProvider = CachedProvider.wrap(new StorageFactory(
            parentScope.pollerSettings,
            parentScope.context,
            backgroundExecutor,
            3
        ));
        // Read only by the ServiceFactory signal source below.
        this.flagProvider = CachedProvider.wrap(new FlagFactory(
            parentScope.queueSettings,
            0
        ));
        // The first argument, 35, equals the number of add calls that follow, ending with the
        // GeoFactory source; change it with any added or removed source.
        ProviderSetBuilder signalSources = new ProviderSetBuilder(35, 0);
        signalSources.add(new SignalSourceFactory(
            repoHolder,
            parentScope.repositoryClock,
            repoProvider,
            threadProvider,
            wrapperProvider,
            loaderProvider,
            0
        ));
        signalSources.add(new OriginFactory(
            parentScope.originSettings,
            wrapperProvider,
            parentScope.context,
            parentScope.originStore
        ));
        signalSources.add(new CacheFactory(
            parentScope.clock,
            wrapperProvider,
            3
        ));
        signalSources.add(new PollerFactory(
            backgroundExecutor,
            parentScope.context,
            primaryStringSet,
            1
        ));
        signalSources.add(new QueueFactory(
            parentScope.queueSettings,
            parentScope.tagSettings,
            parentScope.queueStore
        ));
        signalSources.add(new ResponseHandlerFactory(
            signalProvider,
            backgroundExecutor,
            3
        ));
        signalSources.add(new FilterFactory(
            3,
            primaryStringSet
        ));
        signalSources.add(new DeviceInfoFactory(
            backgroundExecutor,
            new RequestSettingsFactory(requestModule),
            3
        ));
        signalSources.add(new ScreenFactory(
            parentScope.context,
            backgroundExecutor,
            3
        ));
        signalSources.add(new RepositoryEntryFactory(
            scopeHolder,
            pubSink,
            1
        ));
        signalSources.add(new BodyFactory(
            3,
            paramsInstance
        ));
        signalSources.add(new LocaleFactory(
            wrapperProvider,
            parentScope.versionInfo,
            parentScope.appContextFactory,
            1
        ));
        signalSources.add(new AdFactory(
            backgroundExecutor,
            parentScope.context,
            2
        ));
        signalSources.add(new BannerFactory(
            pollerProvider,
            backgroundExecutor,
            4
        ));
        signalSources.add(new CacheEntryFactory(
            parentScope.context,
            parentScope.versionInfo
        ));
        // Taken from the parent scope as is rather than built here. originSettings is also the
        // first argument of OriginFactory above, so that object appears in the set in two roles.
        signalSources.add(parentScope.originSettings);
        signalSources.add(new DeviceInfoFactory(
            backgroundExecutor,
            parentScope.context,
            4
        ));
        signalSources.add(parentScope.extraSignals);
        signalSources.add(new PolicyViolationFactory(
            backgroundExecutor,
            2
        ));
        signalSources.add(new WebFactory(
            parentScope.webSettings,
            backgroundExecutor,
            parentScope.context,
            3
        ));
        signalSources.add(new DisplayFactory(
            backgroundExecutor,
            2
        ));
        signalSources.add(new RenderFactory(
            backgroundExecutor,
            parentScope.renderSettings,
            2
        ));
        signalSources.add(new NetworkStateFactory(
            backgroundExecutor,
            parentScope.originStore,
            1
        ));
        // Argument order must match ServiceFactory's constructor. wrapperProvider lands in the
        // slot it casts to ExecutorFactory, and signalProvider in the slot whose get result it
        // casts to Context, so a swap fails only at runtime.
        signalSources.add(new ServiceFactory(
            parentScope.scheduler,
            primaryString,
            parentScope.serviceSettings,
            signalProvider,
            wrapperProvider,
            flagProvider,
            parentScope.queueSettings,
            parentScope.serviceKeys
        ));
        signalSources.add(new AppInfoFactory(
            backgroundExecutor,
            parentScope.context,
            2
        ));
        signalSources.add(new MeasurementFactory(
            InstanceProvider.ofNullable(requestOptions),
            2
        ));
        signalSources.add(new AdLoaderFactory(
            clockProvider,
            executorProvider,
            3
        ));
        signalSources.add(new AttributionFactory(
            backgroundExecutor,
            parentScope.attributionSettings,
            wrapperProvider,
            primaryString,
            1
        ));
        signalSources.add(new WebConfigFactory(
            backgroundExecutor,
            parentScope.inspectorSettings,
            2
        ));
        signalSources.add(new SignalSourceFactory(
            backgroundExecutor,
            parentScope.scheduler,
            primaryString,
            signalProvider,
            wrapperProvider,
            parentScope.packageInstance,
            1
        ));
        signalSources.add(new FrameFactory(
            backgroundExecutor,
            wrapperProvider,
            2
        ));
        signalSources.add(new QueryFactory(
            parentScope.context,
            parentScope.originStore,
            parentScope.scheduler,
            backgroundExecutor,
            2
        ));
        signalSources.add(new JsonSignalFactory(
            backgroundExecutor,
            wrapperProvider,
            parentScope.jsonSettings,
            2
        ));
        signalSources.add(new FlagFactory(
            parentScope.context,
            1
        ));
        signalSources.add(new GeoFactory(
            parentScope.context,
            wrapperProvider
        ));
        // Not wrapped; this one instance goes to ResponseParserFactory and to the consent holder
        // factory. It is where all 35 signal sources enter, through SignalCollectorFactory.
        RequestLoaderFactory requestLoader = new RequestLoaderFactory(
            eventProvider,
            parentScope.versionInfo,
            scopeHolder,
            requestFactory,
            pubSink,
            storageProvider,
            parentScope.adSettings,
            clockProvider,
            new SignalCollectorFactory(
                parentScope.context,
                signalSources.build(),
                contextProvider,
                parentScope.loggerFlags
            )
        );
        // Start of the response chain: responseProvider feeds handlerProvider, which joins the
        // event registry set behind getEventRegistry; trackProvider also builds on it.
        this.responseProvider = CachedProvider.wrap(new WorkerFactory(
            new ResponseParserFactory(
                parentScope.context,
                requestLoader,
                timeProvider,
                tokenProvider,
                parentScope.adSettings
            ),
            parentScope.adSettings,
            3
        ));
        this.handlerProvider = CachedProvider.wrap(new ResponseHandlerFactory(
            responseProvider,
            backgroundExecutor,
            2
        ));
        // Five main items and two extras, matching the presized counts. The main order is
        // listenerHolder, adLoaderProvider, rewardProvider, webViewHolder, handlerProvider.
        List registryList = ListUtil.presized(5);
        List registryExtras = ListUtil.presized(2);
        registryList.add(listenerHolder);
        registryList.add(adLoaderProvider);
        registryList.add(rewardProvider);
        registryExtras.add(nativeSet);
        registryExtras.add(contextHolder);
        registryList.add(webViewHolder);
        registryList.add(handlerProvider);
        this.serviceProvider = CachedProvider.wrap(new EventRegistryFactory(
            configModule,
            new ProviderSet(registryList, registryExtras)
        ));
        // urlSettings is a local used only by the queue manager.
        UrlSettingsFactory urlSettings = new UrlSettingsFactory(requestModule);
        this.pageProvider = CachedProvider.wrap(PageFactories.page);
        this.queueProvider = CachedProvider.wrap(new QueueManagerFactory(
            loggerProvider,
            parentScope.versionInfo,
            repoHolder,
            parentScope.repositoryClock,
            signalProvider,
            urlSettings,
            pageProvider,
            parentScope.clock,
            parentScope.pollerSettings
        ));
        // selfInstance hands out this registry before the constructor has returned, so fields
        // assigned after this point stay null until it does. The app-open renderer factory that
        // receives it must not read them during construction.
        InstanceProvider selfInstance = InstanceProvider.of(self);
        this.tagProvider = CachedProvider.wrap(new TagFactory(
            parentScope.context,
            parentScope.scheduler,
            parentScope.tagSource,
            contextProvider
        ));
        this.ruleProvider = CachedProvider.wrap(new RuleFactory(
            signalProvider,
            parentScope.pollerSettings,
            tagProvider,
            parentScope.versionInfo,
            parentScope.inspectorGesture,
            adRendererProvider,
            new FilterFactory(0, parentScope.ruleSource)
        ));
        // One entry, keyed by the renderer name string, matching the size argument 1. Its factory
        // gets selfInstance, signalProvider and ruleProvider, so those must precede it.
        ProviderMapBuilder rendererFactories = new ProviderMapBuilder(1);
        rendererFactories.put(
            "FirstPartyRendererAppOpenInterstitial",
            new AppOpenRendererFactory(
                selfInstance,
                signalProvider,
                parentScope.rendererSettings,
                ruleProvider,
                wrapperProvider,
                parentScope.versionInfo,
                0
            )
        );
        this.fetcherProvider = CachedProvider.wrap(new FetcherFactory(
            rendererFactories.build(),
            0
        ));
        // Not wrapped and read only by the consent holder factory. It needs eventProvider,
        // loggerProvider, serviceProvider, queueProvider, fetcherProvider and consentProvider
        // already assigned.
        AdPipelineFactory pipeline = new AdPipelineFactory(
            parentScope.context,
            eventProvider,
            loggerProvider,
            serviceProvider,
            queueProvider,
            parentScope.pingSettings,
            fetcherProvider,
            parentScope.scheduler,
            consentProvider,
            contextProvider
        );
        // sourceBanner and lifecycleProvider make up the two main items of the policy set.
        BannerFactory sourceBanner = new BannerFactory(source, repoProvider);
        this.lifecycleProvider = CachedProvider.wrap(new ListenerFactory(
            adProvider,
            backgroundExecutor,
            4
        ));
        List lifecycleList = ListUtil.presized(2);
        List lifecycleExtras = ListUtil.presized(0);
        lifecycleList.add(sourceBanner);
        lifecycleList.add(lifecycleProvider);
        this.policyProvider = CachedProvider.wrap(new PolicyFactory(
            2,
            new ProviderSet(lifecycleList, lifecycleExtras)
        ));
        // An instance provider built from null; it fills one argument of the consent holder
        // factory.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        CreativeSourceFactory creativeSource = new CreativeSourceFactory(parentScope.context);
        // creativeLoader is shared by CreativeFactory and by the CreativeRequestFactory inside the
        // single creative builder.
        CreativeLoaderFactory creativeLoader = new CreativeLoaderFactory(
            parentScope.context,
            parentScope.rendererSettings,
            parentScope.creativeConfig,
            new CreativeCacheFactory(parentScope.creativeSettings),
            parentScope.creativeStore,
            parentScope.contextSource
        );
        CreativeFactory creative = new CreativeFactory(creativeSource, creativeLoader);
        ProviderListBuilder creativeBuilders = new ProviderListBuilder();
        creativeBuilders.add(new CreativeBuilderFactory(
            parentScope.context,
            wrapperProvider,
            new CreativeRequestFactory(
                new CreativeSignalFactory(signalProvider),
                creativeLoader
            ),
            parentScope.scheduler,
            timeProvider,
            contextProvider
        ));
        ProviderList creativeList = creativeBuilders.build();
        // sourceLifecycle is the first main item of the mapper set below.
        LifecycleFactory sourceLifecycle = new LifecycleFactory(source, repoProvider, 0);
        this.frameProvider = CachedProvider.wrap(new FrameFactory(
            adProvider,
            backgroundExecutor,
            0
        ));
        this.captureProvider = CachedProvider.wrap(new CaptureFactory(
            parentScope.context,
            wrapperProvider,
            parentScope.versionInfo,
            parentScope.adSettings,
            parentScope.tagSettings,
            parentScope.contextSource,
            0
        ));
        // The only use of the colorFormat constructor argument.
        this.mapperProvider = CachedProvider.wrap(new LifecycleFactory(colorFormat, captureProvider, 1));
        this.overlayProvider = CachedProvider.wrap(new ReportFactory(
            bannerProvider,
            backgroundExecutor,
            interstitialProvider,
            2
        ));
        StorageFactory secondaryStorage = new StorageFactory(secondarySource, cacheProvider);
        OptionsFactory options = new OptionsFactory(1, configModule);
        WebConfigFactory webConfig = new WebConfigFactory(webProvider, backgroundExecutor, 1);
        this.dialogProvider = CachedProvider.wrap(new DialogFactory(
            new DialogSourceFactory(parentScope.context, parentScope.webSettings)
        ));
        // Six main items and two extras, matching the presized counts. The main order is
        // sourceLifecycle, frameProvider, mapperProvider, overlayProvider, webConfig,
        // dialogProvider, and the extras are secondaryStorage then options.
        List mapperList = ListUtil.presized(6);
        List mapperExtras = ListUtil.presized(2);
        mapperList.add(sourceLifecycle);
        mapperList.add(frameProvider);
        mapperList.add(mapperProvider);
        mapperList.add(overlayProvider);
        mapperExtras.add(secondaryStorage);
        mapperExtras.add(options);
        mapperList.add(webConfig);
        mapperList.add(dialogProvider);
        // Assembled from the request builder, event, settings-handler, pipeline, policy, creative,
        // request-loader and mapper chains plus consentProvider; getConsentHolder casts its
        // result.
        this.factoryProvider = CachedProvider.wrap(new ConsentHolderFactory(
            requestBuilder,
            wrapperProvider,
            eventProvider,
            networkProvider,
            pipeline,
            policyProvider,
            emptyInstance,
            creative,
            requestLoader,
            new MapperFactory(
                creativeList,
                new MapperSetFactory(new ProviderSet(mapperList, mapperExtras))
            ),
            consentProvider
        ));

        // No field assigned from here on is read again within the constructor.
        this.urlProvider = new UrlFactory(
            secondarySource,
            cacheProvider,
            1
        );

        this.bundleHolder = new BundleFactory(0, configModule);
        this.errorHandler = new ErrorHandlerFactory(source, repoProvider, 1);
        this.jsonHolder = new JsonFactory(cacheProvider);

        this.keyProvider = new KeyFactory(
            2,
            configModule
        );
        this.tracker = new TrackerFactory(
            source,
            repoProvider,
            1
        );
        this.pingProvider = CachedProvider.wrap(new SdkFactory(
            adProvider,
            0
        ));

        this.throttleProvider = new ThrottleFactory(secondarySource, cacheProvider);

        this.cookieProvider2 = new CookieFactory(
            2,
            configModule
        );
        // kind 1 takes LazyProvider's default branch, so get returns configModule.settings. kind 0
        // would ignore the source and build a new MediaTypeFormatter on every call.
        this.flagHolder2 = new LazyProvider(
            1,
            configModule
        );
        this.stateHolder = new StateFactory(
            source,
            repoProvider,
            0
        );
        this.retryProvider = CachedProvider.wrap(new ResponseHandlerFactory(adProvider, backgroundExecutor, 1));
        this.clientProvider = new ClientFactory(secondarySource, cacheProvider);
        this.headerProvider = new HeaderFactory(
            1,
            configModule
        );
        this.bodyProvider = new BodyFactory(
            4,
            configModule
        );
        this.parserProvider = new ParserFactory(
            2,
            configModule
        );
        this.uploadProvider = CachedProvider.wrap(new UploadFactory(
            source,
            repoProvider
        ));

        this.downloadProvider = CachedProvider.wrap(new WorkerFactory(adProvider, backgroundExecutor, 2));
        this.streamProvider = CachedProvider.wrap(new StreamFactory(bannerProvider, interstitialProvider));
        this.encoderProvider = new util.EncoderFactory(
            secondarySource,
            cacheProvider
        );

        this.decoderProvider = new util.DecoderFactory(
            1,
            configModule
        );
        this.mediaProvider = new MediaFactory(
            2,
            configModule
        );
        this.trackProvider = CachedProvider.wrap(new AdLoaderFactory(responseProvider, backgroundExecutor, 2));
        WebFactory secondaryWeb = new WebFactory(secondarySource, cacheProvider);
        SinkFactory sink = new SinkFactory(1, configModule);
        // No main items and two extras, secondaryWeb then sink.
        List sinkList = ListUtil.presized(0);
        List sinkExtras = ListUtil.presized(2);
        sinkExtras.add(secondaryWeb);
        sinkExtras.add(sink);
        this.sinkProvider = CachedProvider.wrap(new BodyFactory(
            0,
            new ProviderSet(sinkList, sinkExtras)
        ));
        this.scheduleProvider2 = new ScheduleFactory(1, configModule);
        this.emptyHolder = new EmptyFactory();
        this.timerProvider = new TimerFactory(0, configModule);
        ListItemFactory listItem = new ListItemFactory(1, configModule);
        // No main items and one extra, listItem. This TestModeFactory takes a ProviderSet and tag
        // 1, unlike the setTestMode handler built from inspectorSettings and tag 0.
        List itemList = ListUtil.presized(0);
        List itemExtras = ListUtil.presized(1);
        itemExtras.add(listItem);
        this.listProvider = CachedProvider.wrap(new TestModeFactory(
            new ProviderSet(itemList, itemExtras),
            1
        ));
        this.batchProvider = new BatchFactory(1, configModule);
        this.clockHolder = new ClockFactory(1, configModule);
    }

    @Override
    public final RequestComponent create(AdSlotModule slotModule, DeliveryModule deliveryModule, EventModule eventModule) {
        // Each call builds a new RequestComponent that shares this registry, through self, and the
        // parent scope; only the three modules differ per call.
        return new RequestComponent(parentScope, self, slotModule, deliveryModule, eventModule);
    }

    @Override
    public final ConsentHolder getConsentHolder() {
        // factoryProvider wraps ConsentHolderFactory, so that node must keep producing a
        // ConsentHolder for this cast to hold.
        return (ConsentHolder) factoryProvider.get();
    }

    @Override
    public final EventRegistry getEventRegistry() {
        // serviceProvider wraps EventRegistryFactory over configModule and the five-plus-two
        // registry set.
        return (EventRegistry) serviceProvider.get();
    }

    @Override
    public final BaseConfig getBaseConfig() {
        // Reads the field directly, with no null check, unlike getMainExecutor.
        return configHolder.baseConfig;
    }

    @Override
    public final MainExecutor getMainExecutor() {
        MainExecutor executor = baseProvider.mainExecutor;
        util.Checks.checkNotNull(executor);
        return executor;
    }

    @Override
    public final ContextSource getContextSource() {
        // contextProvider wraps BundleFactory with tag 1 over scope.contextSource.
        return (ContextSource) contextProvider.get();
    }
}
