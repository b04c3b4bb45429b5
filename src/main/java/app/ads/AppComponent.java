/*
 * Builds a graph of providers for an ads component. The constructor turns the module config,
 * dependencies, request holder and session config into many providers, each wrapped by
 * Memoizer.memoize and built from providers assigned before it. Several are built from a
 * ProviderSet that pairs a list of single entries with a list of set sources. The getters and
 * createSnapshot call get() on the stored providers and cast the result, so they rely on the
 * constructor having assigned every field. getSyncSession also reads the request holder and
 * dependencies directly and assembles a SyncSession itself.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfwu;

import java.util.List;
import java.util.Set;

import common.ColorFormatUtil;
import util.Checks;
import util.PolicyFactory2;

/**
 * Every field is final and set once in the constructor; getters cast what their provider yields,
 * so a factory returning the wrong type shows up as a ClassCastException only when that getter
 * runs.
 */
public final class AppComponent extends BaseComponent {
   public final ConfigSource moduleConfig;
   public final Dependencies dependencies;
   /**
    * Created here rather than injected; the same instance is shared by eventDispatcher,
    * requestHandler and processorThreadProvider.
    */
   public final ListenerSet eventBus;
   public final RequestHolder requestContext;
   public final SessionConfig sessionConfig;
   /**
    * Built from the request holder and handed to many factories, so all of them share this one
    * TaskPool.
    */
   public final TaskPool taskPool;
   public final Provider sessionStore;
   public final Provider eventDispatcher;
   public final Provider gatewayLoader;
   public final Provider tokenCache;
   public final Provider policyResolver;
   public final Provider networkState;
   public final Provider routeSelector;
   public final Provider cacheSession;
   public final Provider sessionBinder;
   public final Provider chainAdapter;
   public final Provider clockSource;
   public final Provider deviceInfo;
   public final Provider accountLinker;
   public final Provider connectionPool;
   public final Provider profileStore;
   public final Provider playbackSource;
   public final Provider mergedSupplier;
   public final Provider settingsStore;
   public final Provider configReader;
   public final Provider registryFactory;
   public final Provider historyRecorder;
   public final Provider signalProcessor;
   public final Provider eventRouter;
   public final Provider pipelineRunner;
   public final Provider bufferFactory;
   public final Provider interceptorChain;
   public final Provider timerService;
   public final Provider memoryCache;
   public final Provider authProvider;
   public final Provider sourceAdapter;
   public final Provider resolverChain;
   public final Provider sessionChannel;
   public final Provider adapterStore;
   public final Provider requestHandler;
   public final Provider requestChain;
   public final Provider dispatchBridge;
   public final Provider userIdentity;
   public final Provider queueManager;
   public final Provider serviceRegistry;
   public final Provider eventSink;
   public final Provider hostResolver;
   public final Provider statsCollector;
   public final Provider flagStore;
   public final Provider preferenceSource;
   public final Provider contextSource;
   public final Provider dataPipeline;
   public final Provider maybeLoader;
   public final Provider secondaryRegistry;
   public final Provider tokenRefresher;
   public final Provider lookupTable;
   public final Provider cacheControl;
   public final Provider retryPolicy;
   public final Provider fallbackChannel;
   public final Provider throttleGate;
   public final Provider delegateFactory;
   public final Provider warmupTask;
   public final Provider aggregateSource;
   public final Provider mainFacade;

   /**
    * Statement order carries meaning: each factory receives this.x for providers already assigned,
    * and reading a final field through this before its assignment yields null, so moving a line
    * above the providers it uses would pass null into that factory.
    */
   public AppComponent(ConfigSource module, Dependencies deps, RequestHolder requestHolder, SessionConfig session) {
      this.moduleConfig = module;
      this.dependencies = deps;
      this.eventBus = new ListenerSet();
      // Used only as the first argument of chainAdapter2 below.
      ColorFormatUtil mediaItemConverter = new ColorFormatUtil();
      this.requestContext = requestHolder;
      this.sessionConfig = session;
      new AdSource2();
      new ListenerSet();
      this.taskPool = new TaskPool(requestHolder);
      // First provider built; eventDispatcher and requestHandler both take it together with
      // eventBus.
      this.sessionStore = Memoizer.memoize(new KeyLoaderFactory(deps.contextProvider, this.taskPool, module.keyConfig));
      this.eventDispatcher = Memoizer.memoize(new ListenerFactory(this.eventBus, this.sessionStore, 1));
      this.gatewayLoader = Memoizer.memoize(new GatewayFactory(1, module.gatewayConfig));
      // tokenCache is shared by policyResolver, sessionBinder, historyRecorder, queueManager and
      // retryPolicy, so all of them read the same provider.
      this.tokenCache = Memoizer.memoize(new SessionFactory(this.taskPool, 0));
      // policyResolver feeds networkState and routeSelector, which together with gatewayLoader
      // feed cacheSession; this fixes the order of these lines.
      this.policyResolver = Memoizer.memoize(new PolicyFactory(this.taskPool, module.hostConfig, this.tokenCache, deps.policySettings, 0));
      this.networkState = Memoizer.memoize(new ConnectionFactory(module.executorSupplier, this.policyResolver, 1));
      this.routeSelector = Memoizer.memoize(new RouteFactory(this.policyResolver, this.gatewayLoader, WorkerConfig.defaultRoute, 0));
      // cacheSession is reused by sessionBinder, historyRecorder, queueManager, retryPolicy and
      // aggregateSource.
      this.cacheSession = Memoizer.memoize(new CacheFactory(this.gatewayLoader, this.networkState, module.configProvider, this.routeSelector, module.cacheConfig, 1));
      this.sessionBinder = Memoizer.memoize(new BindingFactory(this.cacheSession, SchedulerDefaults.shared, this.tokenCache, 0));
      // clientHolder wraps the session config once and is shared by clientWrapper, connectionPool
      // and signalProcessor.
      ClientHolder clientHolder = new ClientHolder(session);
      ClientWrapper clientWrapper = new ClientWrapper(clientHolder);
      // A plain object, not memoized; it joins the chain ProviderSet as an entry beside
      // eventDispatcher.
      ChainAdapter chainAdapter2 = new ChainAdapter(mediaItemConverter, clientWrapper, 2);
      // Reading the static field initialises ProviderSet before the first set is built.
      int marker = ProviderSet.marker;
      // The number passed to WindowSizes.create matches the items later added to that list: here 2
      // entries (eventDispatcher, chainAdapter2) and 3 sets (two from deps plus sessionBinder).
      // Every list pair in this constructor follows the same pattern, including the empty ones
      // created with 0.
      List chainEntries = WindowSizes.create(2);
      List chainSets = WindowSizes.create(3);
      chainSets.add(deps.chainListenerSet);
      chainSets.add(deps.chainExtraSet);
      chainEntries.add(this.eventDispatcher);
      chainSets.add(this.sessionBinder);
      chainEntries.add(chainAdapter2);
      this.chainAdapter = Memoizer.memoize(new ChainFactory(new ProviderSet(chainEntries, chainSets), 1));
      // clockSource is paired with module.configProvider in deviceInfo, settingsStore,
      // configReader, memoryCache, sessionChannel, userIdentity and flagStore.
      this.clockSource = Memoizer.memoize(ClockFactory.INSTANCE);
      this.deviceInfo = Memoizer.memoize(new UserFactory(this.clockSource, module.configProvider, 0));
      // Both handles come from the same request holder; tagModifierFactory goes to connectionPool,
      // profileStore and playbackSource, while ageRestrictionLookupFactory goes only to
      // accountLinker.
      GatewayHandle tagModifierFactory = new GatewayHandle(requestHolder);
      SystemHandle ageRestrictionLookupFactory = new SystemHandle(requestHolder);
      this.accountLinker = Memoizer.memoize(new LinkerFactory(module.accountProvider, module.scoreProvider, this.taskPool, ageRestrictionLookupFactory, deps.dispatcherProvider));
      SystemService dfpTaggingScope = new SystemService(1, session);
      // connectionPool takes accountLinker, so accountLinker is assigned first; this provider is
      // later shared by clearcutLoggingService, redirectProvider, listenerFactory,
      // vpadServiceProvider and pingProvider.
      this.connectionPool = Memoizer.memoize(new ConnectionPoolFactory(module.executorSupplier, module.configProvider, module.backgroundExecutor, tagModifierFactory, this.taskPool, deps.poolOptions, this.accountLinker, dfpTaggingScope, clientHolder, module.authConfig, deps.poolLimits, module.networkConfig, deps.dispatcherProvider));
      ConnectorHelper2 clearcutLoggingService = new ConnectorHelper2(this.connectionPool, SchedulerDefaults.shared, 1);
      this.profileStore = Memoizer.memoize(new ProfileFactory(module.executorSupplier, module.profileConfig, module.policyConfig, tagModifierFactory, this.taskPool, module.accountProvider));
      this.playbackSource = Memoizer.memoize(new PlaybackFactory(module.executorSupplier, module.profileConfig, tagModifierFactory, this.taskPool, module.accountProvider, module.loggerProvider, deps.playbackConfig));
      // Combines profileStore and playbackSource; the same pair also feeds timerService,
      // hostResolver and contextSource.
      this.mergedSupplier = Memoizer.memoize(new MergeFactory(this.profileStore, this.playbackSource));
      this.settingsStore = Memoizer.memoize(new SettingsFactory(this.clockSource, module.configProvider, 1));
      this.configReader = Memoizer.memoize(new ConfigFactory(this.clockSource, module.configProvider, 0));
      List connectorEntries = WindowSizes.create(1);
      List connectorSets = WindowSizes.create(1);
      connectorSets.add(deps.connectorSet);
      connectorEntries.add(this.configReader);
      // Its ProviderSet has configReader as the single entry and deps.connectorSet as the single
      // set; subscriptionProvider on the next line wraps this provider.
      this.registryFactory = Memoizer.memoize(new ConnectorHelper2(new ProviderSet(connectorEntries, connectorSets), this.taskPool, 2));
      SettingsFactory subscriptionProvider = new SettingsFactory(this.registryFactory, SchedulerDefaults.shared, 0);
      LookupFactory redirectProvider = new LookupFactory(this.connectionPool, SchedulerDefaults.shared, 1);
      this.historyRecorder = Memoizer.memoize(new HistoryFactory(this.cacheSession, SchedulerDefaults.shared, this.tokenCache, 0));
      this.signalProcessor = Memoizer.memoize(new SignalFactory(module.executorSupplier, clientHolder, this.taskPool, module.hostConfig, deps.authFactory));
      SignalHelper eventHandlerProvider = new SignalHelper(session, this.signalProcessor, 1);
      // Entry and set adds are interleaved, but each list keeps its own add order: entries are the
      // two deps entries, mergedSupplier, settingsStore, subscriptionProvider, redirectProvider
      // and eventHandlerProvider (7); sets are the two deps sets and historyRecorder (3).
      List routerEntries = WindowSizes.create(7);
      List routerSets = WindowSizes.create(3);
      routerEntries.add(deps.routerFirstEntry);
      routerEntries.add(deps.routerSecondEntry);
      routerSets.add(deps.routerFirstSet);
      routerSets.add(deps.routerSecondSet);
      routerEntries.add(this.mergedSupplier);
      routerEntries.add(this.settingsStore);
      routerEntries.add(subscriptionProvider);
      routerEntries.add(redirectProvider);
      routerSets.add(this.historyRecorder);
      routerEntries.add(eventHandlerProvider);
      this.eventRouter = Memoizer.memoize(new RouterFactory(new ProviderSet(routerEntries, routerSets), 0));
      // pipelineRunner depends on eventRouter and is shared by eventWrapperProvider,
      // scheduledExecutorProvider, analyticsDispatcherProvider and listenerProvider;
      // getSyncSession also passes its object to listenersFor.
      this.pipelineRunner = Memoizer.memoize(new PipelineFactory(this.eventRouter, this.taskPool, module.backgroundExecutor, SchedulerDefaults.shared, 0));
      PipelineHelper eventWrapperProvider = new PipelineHelper(session, this.pipelineRunner);
      BufferHelper subscriberProvider = new BufferHelper(module.executorSupplier, deps.environment);
      BufferHelper2 detailsProvider = new BufferHelper2(session);
      // subscriberProvider and detailsProvider are plain helpers passed only into bufferFactory,
      // which in turn feeds eventProcessorProvider and the second listener list in getSyncSession.
      this.bufferFactory = Memoizer.memoize(new BufferFactory(subscriberProvider, module.executorSupplier, module.bufferConfig, detailsProvider, deps.authFactory, 0));
      BufferHelper3 eventProcessorProvider = new BufferHelper3(session, this.bufferFactory, 0);
      // Five entries: two from deps, deviceInfo, clearcutLoggingService and
      // eventProcessorProvider; three sets: two from deps and eventWrapperProvider.
      List interceptorEntries = WindowSizes.create(5);
      List interceptorSets = WindowSizes.create(3);
      interceptorEntries.add(deps.interceptorFirstEntry);
      interceptorSets.add(deps.interceptorFirstSet);
      interceptorSets.add(deps.interceptorSecondSet);
      interceptorEntries.add(deps.interceptorSecondEntry);
      interceptorEntries.add(this.deviceInfo);
      interceptorEntries.add(clearcutLoggingService);
      interceptorSets.add(eventWrapperProvider);
      interceptorEntries.add(eventProcessorProvider);
      // interceptorChain is reused by dispatchBridge, lookupTable, aggregateSource and mainFacade,
      // and read by getResponseCache and createSnapshot.
      this.interceptorChain = Memoizer.memoize(new InterceptorFactory(new ProviderSet(interceptorEntries, interceptorSets), 1));
      this.timerService = Memoizer.memoize(new TimerFactory(this.profileStore, SchedulerDefaults.shared, this.playbackSource, 1));
      // ConnectionFactory appears again with the clock, the config provider and 2, whereas
      // networkState gave it the executor supplier, policyResolver and 1.
      this.memoryCache = Memoizer.memoize(new ConnectionFactory(this.clockSource, module.configProvider, 2));
      AuthHelper listenerFactory = new AuthHelper(this.connectionPool);
      List authEntries = WindowSizes.create(5);
      List authSets = WindowSizes.create(2);
      authEntries.add(deps.authFirstEntry);
      authEntries.add(deps.authSecondEntry);
      authSets.add(deps.authFirstSet);
      authSets.add(deps.authSecondSet);
      authEntries.add(this.timerService);
      authEntries.add(this.memoryCache);
      authEntries.add(listenerFactory);
      // authProvider is what getAdSource returns and also feeds aggregateSource and mainFacade.
      this.authProvider = Memoizer.memoize(new AuthFactory(new ProviderSet(authEntries, authSets), 0));
      this.sourceAdapter = Memoizer.memoize(new SourceAdapterFactory(this.taskPool, module.scoreProvider, 1));
      SourceHelper instanceCheckProvider = new SourceHelper(this.sourceAdapter);
      List resolverEntries = WindowSizes.create(1);
      List resolverSets = WindowSizes.create(1);
      resolverSets.add(deps.resolverSet);
      resolverEntries.add(instanceCheckProvider);
      this.resolverChain = Memoizer.memoize(new ResolverFactory(new ProviderSet(resolverEntries, resolverSets), 1));
      this.sessionChannel = Memoizer.memoize(new ChannelFactory(this.clockSource, module.configProvider));
      List adapterEntries = WindowSizes.create(1);
      List adapterSets = WindowSizes.create(1);
      adapterSets.add(deps.adapterSet);
      adapterEntries.add(this.sessionChannel);
      this.adapterStore = Memoizer.memoize(new AdapterFactory(new ProviderSet(adapterEntries, adapterSets), 0));
      this.requestHandler = Memoizer.memoize(new HandlerFactory(this.eventBus, this.sessionStore, 2));
      SourceAdapterFactory vpadServiceProvider = new SourceAdapterFactory(this.connectionPool, SchedulerDefaults.shared, 0);
      ListenerHelper deferredListenerProvider = new ListenerHelper(session, this.signalProcessor, 1);
      TaskHelper managerFactoryProvider = new TaskHelper(deps.contextProvider, module.hostConfig, this.taskPool, deps.environment);
      // Eight entries (four from deps, then requestHandler, vpadServiceProvider,
      // deferredListenerProvider, managerFactoryProvider) and three sets, all from deps.
      List requestEntries = WindowSizes.create(8);
      List requestSets = WindowSizes.create(3);
      requestEntries.add(deps.requestFirstEntry);
      requestEntries.add(deps.requestSecondEntry);
      requestEntries.add(deps.requestThirdEntry);
      requestSets.add(deps.requestFirstSet);
      requestSets.add(deps.requestSecondSet);
      requestSets.add(deps.requestThirdSet);
      requestEntries.add(deps.requestFourthEntry);
      requestEntries.add(this.requestHandler);
      requestEntries.add(vpadServiceProvider);
      requestEntries.add(deferredListenerProvider);
      requestEntries.add(managerFactoryProvider);
      // requestChain is read by getSyncSession and createSnapshot and passed to mainFacade.
      this.requestChain = Memoizer.memoize(new ChainFactory2(new ProviderSet(requestEntries, requestSets), 1));
      this.dispatchBridge = Memoizer.memoize(new DispatchFactory(0, this.interceptorChain));
      // Needs dispatchBridge, so dispatchBridge is assigned on the line above.
      SignalHelper processorThreadProvider = new SignalHelper(this.eventBus, this.dispatchBridge, 0);
      this.userIdentity = Memoizer.memoize(new IdentityFactory(this.clockSource, module.configProvider, 0));
      this.queueManager = Memoizer.memoize(new QueueFactory(this.cacheSession, SchedulerDefaults.shared, this.tokenCache, 0));
      ResultHelper dispatchActionProvider = new ResultHelper(this.signalProcessor);
      List registryEntries = WindowSizes.create(3);
      List registrySets = WindowSizes.create(2);
      registrySets.add(deps.registrySet);
      registryEntries.add(processorThreadProvider);
      registryEntries.add(this.userIdentity);
      registrySets.add(this.queueManager);
      registryEntries.add(dispatchActionProvider);
      // RegistryFactory is built with 1 here and 3 for secondaryRegistry; tokenRefresher combines
      // both, and getLoaderSource returns its object.
      this.serviceRegistry = Memoizer.memoize(new RegistryFactory(1, new ProviderSet(registryEntries, registrySets)));
      List sinkEntries = WindowSizes.create(0);
      List sinkSets = WindowSizes.create(1);
      sinkSets.add(deps.sinkSet);
      // The sink ProviderSet has no entries, only deps.sinkSet.
      this.eventSink = Memoizer.memoize(new SinkFactory(new ProviderSet(sinkEntries, sinkSets)));
      this.hostResolver = Memoizer.memoize(new QueueFactory(this.profileStore, SchedulerDefaults.shared, this.playbackSource, 2));
      SignalHelper3 scheduledExecutorProvider = new SignalHelper3(session, this.pipelineRunner, 1);
      List statsEntries = WindowSizes.create(1);
      List statsSets = WindowSizes.create(1);
      statsEntries.add(this.hostResolver);
      statsSets.add(scheduledExecutorProvider);
      this.statsCollector = Memoizer.memoize(new StatsFactory(1, new ProviderSet(statsEntries, statsSets)));
      this.flagStore = Memoizer.memoize(new FlagFactory(this.clockSource, module.configProvider, 0));
      ClockHelper pingProvider = new ClockHelper(this.connectionPool, SchedulerDefaults.shared, 1);
      PipelineHelper2 analyticsDispatcherProvider = new PipelineHelper2(session, this.pipelineRunner);
      this.preferenceSource = Memoizer.memoize(new PreferenceFactory(module.executorSupplier, deps.dispatcherProvider, 1));
      PreferenceHelper appEventProcessorProvider = new PreferenceHelper(session, this.preferenceSource, 1);
      List pipelineEntries = WindowSizes.create(3);
      List pipelineSets = WindowSizes.create(2);
      pipelineSets.add(deps.pipelineSet);
      pipelineEntries.add(this.flagStore);
      pipelineEntries.add(pingProvider);
      pipelineSets.add(analyticsDispatcherProvider);
      pipelineEntries.add(appEventProcessorProvider);
      // saveOrNot and console are not memoized on their own; they reach the graph only through
      // dataPipeline, together with the background executor.
      ProviderIterator saveOrNot = new ProviderIterator(new ProviderSet(pipelineEntries, pipelineSets));
      this.contextSource = Memoizer.memoize(new ContextFactory(this.profileStore, SchedulerDefaults.shared, this.playbackSource, 0));
      List contextEntries = WindowSizes.create(1);
      List contextSets = WindowSizes.create(0);
      contextEntries.add(this.contextSource);
      ProviderSet console = new ProviderSet(contextEntries, contextSets);
      this.dataPipeline = Memoizer.memoize(new PipelineSetup(saveOrNot, console, module.backgroundExecutor));
      // AdapterFactory again, this time over chainAdapter with 1, whereas adapterStore passed a
      // ProviderSet with 0.
      this.maybeLoader = Memoizer.memoize(new AdapterFactory(this.chainAdapter, 1));
      BootHelper persistenSDKAdapterProvider = new BootHelper(1, this.maybeLoader);
      GatewayHelper componentOffererProvider = new GatewayHelper(session, this.preferenceSource, 1);
      List secondaryEntries = WindowSizes.create(1);
      List secondarySets = WindowSizes.create(1);
      // Here the helper from maybeLoader sits in the set list and componentOffererProvider in the
      // entry list.
      secondarySets.add(persistenSDKAdapterProvider);
      secondaryEntries.add(componentOffererProvider);
      this.secondaryRegistry = Memoizer.memoize(new RegistryFactory(3, new ProviderSet(secondaryEntries, secondarySets)));
      this.tokenRefresher = Memoizer.memoize(new RefresherFactory(this.serviceRegistry, this.secondaryRegistry, 0));
      this.lookupTable = Memoizer.memoize(new LookupFactory(this.interceptorChain, this.taskPool, 2));
      NavigationHelper policyDelegateProvider = new NavigationHelper(session, this.lookupTable);
      List controlEntries = WindowSizes.create(1);
      List controlSets = WindowSizes.create(0);
      controlEntries.add(policyDelegateProvider);
      this.cacheControl = Memoizer.memoize(new CacheControlFactory(2, new ProviderSet(controlEntries, controlSets)));
      this.retryPolicy = Memoizer.memoize(new PolicyFactory2(this.cacheSession, SchedulerDefaults.shared, this.tokenCache, 1));
      ChannelFactory listenerProvider = new ChannelFactory(session, this.pipelineRunner, 2);
      // The fallback ProviderSet has no entries and three sets: deps.fallbackSet, retryPolicy and
      // listenerProvider.
      List fallbackEntries = WindowSizes.create(0);
      List fallbackSets = WindowSizes.create(3);
      fallbackSets.add(deps.fallbackSet);
      fallbackSets.add(this.retryPolicy);
      fallbackSets.add(listenerProvider);
      this.fallbackChannel = Memoizer.memoize(new FallbackFactory(deps.contextProvider, new ProviderSet(fallbackEntries, fallbackSets), this.taskPool, 0));
      // throttleGate is assigned before delegateFactory because delegateFactory takes it; both
      // also go to aggregateSource.
      this.throttleGate = Memoizer.memoize(new ThrottleFactory(deps.contextProvider, module.hostConfig, this.taskPool, module.statsFactory));
      this.delegateFactory = Memoizer.memoize(new DelegateFactory(deps.contextProvider, this.throttleGate));
      SetupHelper mediaSourceFromAdapterProvider = new SetupHelper(session, module.configProvider, 2);
      List warmupEntries = WindowSizes.create(1);
      List warmupSets = WindowSizes.create(1);
      warmupSets.add(deps.warmupSet);
      warmupEntries.add(mediaSourceFromAdapterProvider);
      // SessionFactory reused with a ProviderSet and 2, unlike tokenCache, which gave it taskPool
      // and 0.
      this.warmupTask = Memoizer.memoize(new SessionFactory(new ProviderSet(warmupEntries, warmupSets), 2));
      // Takes seventeen inputs, so it is built only after authProvider, fallbackChannel,
      // delegateFactory, throttleGate and warmupTask exist; getWorkerHandle returns its object.
      this.aggregateSource = Memoizer.memoize(new AggregateFactory(this.authProvider, this.interceptorChain, deps.appSourceProvider, this.serviceRegistry, deps.selectorProvider, module.configProvider, this.fallbackChannel, this.cacheSession, this.delegateFactory, this.throttleGate, module.authConfig, this.warmupTask, module.accountProvider, module.scoreProvider, module.policyConfig, module.loggerProvider, this.adapterStore));
      // Takes eleven providers, several of which createSnapshot also reads; getBundle returns its
      // object.
      this.mainFacade = Memoizer.memoize(new FacadeFactory(this.authProvider, this.adapterStore, this.eventRouter, this.interceptorChain, this.requestChain, this.dataPipeline, deps.selectorProvider, this.eventSink, this.serviceRegistry, this.cacheControl, this.statsCollector));
   }

   @Override
   public final AdSource getAdSource() {
      // Casts whatever authProvider yields; a type mismatch appears here as a ClassCastException.
      return (AdSource)this.authProvider.get();
   }

   @Override
   public final SignalSource getSignalSource() {
      return (SignalSource)this.eventRouter.get();
   }

   @Override
   public final ResponseSource getResponseSource() {
      return (ResponseSource)this.cacheControl.get();
   }

   @Override
   public final LoaderSource getLoaderSource() {
      return (LoaderSource)this.tokenRefresher.get();
   }

   @Override
   public final SyncSession getSyncSession() {
      // Builds a new SyncSession on every call. identity and sessionInfo are read from the request
      // holder when this runs, not when the component was constructed.
      Identity identity = (Identity)this.requestContext.identity;
      Checks.checkNotNull(identity);
      SessionInfo sessionInfo = (SessionInfo)this.requestContext.sessionInfo;
      Checks.checkNotNull(sessionInfo);
      ChainTarget chainTarget = (ChainTarget)this.chainAdapter.get();
      RequestChain requestChain = (RequestChain)this.requestChain.get();
      TrackerConfig tracker = this.dependencies.core.tracker;
      // sessionInfo is read and checked again here for SessionFactory2, and once more before the
      // final constructor call.
      SessionInfo factorySessionInfo = (SessionInfo)this.requestContext.sessionInfo;
      Checks.checkNotNull(factorySessionInfo);
      String requestId = this.requestContext.requestId;
      ProviderHandle handle = (ProviderHandle)this.dependencies.handleProvider.get();
      RequestParams params = this.requestContext.params();
      String name = (String)this.dependencies.nameProvider.get();
      SessionFactory2 sessionFactory = new SessionFactory2(factorySessionInfo, requestId, handle, params, name);
      Clock clock = (Clock)this.clockSource.get();
      // The object from zzfwu.zzj(2) receives the core listeners first and then one ServiceWrapper
      // pairing the service client with the static executor b_2.a; t() yields the zzfwu wrapped in
      // ServiceList.
      com.google.android.gms.internal.ads.i0_2 serviceListBuilder = zzfwu.zzj(2);
      serviceListBuilder.s(this.dependencies.core.listeners);
      ServiceClient serviceClient = (ServiceClient)this.dependencies.serviceProvider.get();
      ThreadPoolHandle executor = com.google.android.gms.internal.ads.b_2.a;
      Checks.checkNotNull(executor);
      serviceListBuilder.r(new ServiceWrapper(serviceClient, executor));
      zzfwu services = serviceListBuilder.t();
      ServiceList serviceList = new ServiceList(services);
      // SessionBuilder takes eight inputs in this order, from the request holder, chainAdapter,
      // requestChain, dependencies and clockSource.
      SessionBuilder sessionBuilder = new SessionBuilder(identity, sessionInfo, chainTarget, requestChain, tracker, sessionFactory, clock, serviceList);
      Context appContext = (Context)this.dependencies.contextProvider.get();
      // sessionConfig is read through its ModuleConfig type; queue is checked, policy is passed on
      // as read.
      ModuleConfig base = this.sessionConfig;
      PolicyHolder policy = base.policy;
      QueueHolder queue = base.queue;
      Checks.checkNotNull(queue);
      // A second list is given the session config's listeners for the pipelineRunner object, then
      // bufferFactory's and preferenceSource's objects, each wrapped with the same static executor
      // b_2.f.
      com.google.android.gms.internal.ads.i0_2 listenerListBuilder = zzfwu.zzj(3);
      Set listeners = this.sessionConfig.listenersFor((GlobalHolder)this.pipelineRunner.get());
      Checks.checkNotNull(listeners);
      listenerListBuilder.s(listeners);
      ClientSource bufferSource = (ClientSource)this.bufferFactory.get();
      ThreadPoolHandle sharedExecutor = com.google.android.gms.internal.ads.b_2.f;
      listenerListBuilder.r(new ServiceWrapper(bufferSource, sharedExecutor));
      HolderSource preferences = (HolderSource)this.preferenceSource.get();
      listenerListBuilder.r(new ServiceWrapper(preferences, sharedExecutor));
      zzfwu listenerList = listenerListBuilder.t();
      BundleHandler bundleHandler = new BundleHandler(listenerList);
      ImageSource imageSource = (ImageSource)this.dataPipeline.get();
      AppSource appSource = (AppSource)this.dependencies.appSourceProvider.get();
      TaskSource taskSource = (TaskSource)this.dispatchBridge.get();
      SessionInfo resultSessionInfo = (SessionInfo)this.requestContext.sessionInfo;
      Checks.checkNotNull(resultSessionInfo);
      WorkerSource workerSource = (WorkerSource)this.moduleConfig.workerProvider.get();
      ServiceSource2 serviceState = (ServiceSource2)this.dependencies.serviceStateProvider.get();
      // SyncSession takes eleven arguments in this fixed order; the third read of sessionInfo goes
      // in as resultSessionInfo.
      return new SyncSession(sessionBuilder, appContext, policy, queue, bundleHandler, imageSource, appSource, taskSource, resultSessionInfo, workerSource, serviceState);
   }

   @Override
   public final WorkerHandle getWorkerHandle() {
      return (WorkerHandle)this.aggregateSource.get();
   }

   /**
    * Not an override; returns serviceRegistry's object, the same one createSnapshot reads.
    */
   public final ProfileCache getProfileCache() {
      return (ProfileCache)this.serviceRegistry.get();
   }

   /**
    * Same chainAdapter object that getSyncSession passes to SessionBuilder.
    */
   public final ChainTarget getRequestGraph() {
      return (ChainTarget)this.chainAdapter.get();
   }

   public final ResponseCache getResponseCache() {
      return (ResponseCache)this.interceptorChain.get();
   }

   public final BundleHolder getBundle() {
      return (BundleHolder)this.mainFacade.get();
   }

   /**
    * Calls get() once on each of eleven providers and passes the results to RequestGraph in the
    * order its constructor takes them; unlike getSyncSession it reads nothing from the request
    * holder.
    */
   public final RequestGraph createSnapshot() {
      AdSource adSource = (AdSource)this.authProvider.get();
      AdapterList adapters = (AdapterList)this.adapterStore.get();
      SignalSource signalSource = (SignalSource)this.eventRouter.get();
      ResponseCache responseCache = (ResponseCache)this.interceptorChain.get();
      RequestChain requestChain = (RequestChain)this.requestChain.get();
      ImageSource imageSource = (ImageSource)this.dataPipeline.get();
      SelectorSource selector = (SelectorSource)this.dependencies.selectorProvider.get();
      ResultSource resultSource = (ResultSource)this.eventSink.get();
      ProfileCache profileCache = (ProfileCache)this.serviceRegistry.get();
      ResponseSource responseSource = (ResponseSource)this.cacheControl.get();
      ConnectorSource connector = (ConnectorSource)this.statsCollector.get();
      return new RequestGraph(adSource, adapters, signalSource, responseCache, requestChain, imageSource, selector, resultSource, profileCache, responseSource, connector);
   }
}
