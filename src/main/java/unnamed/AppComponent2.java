/*
 * Builds a graph of ConfigSource providers in one constructor from an Android Context, a
 * MetricCollector and seventeen ConfigRecord inputs, and exposes its last node in the public
 * rootProvider field. Each input is wrapped with InstanceProvider.of and then combined with
 * sources already built, through factory classes and the ScopedProvider, UnsafeLazyProvider,
 * IndexedProvider and CombinedProvider wrappers. A source must therefore be assigned before any
 * line that passes it on. One dependency cycle is closed through a DelegateProvider that is handed
 * out empty and filled with the pipeline source once that exists. Two ListUtils sets gather
 * providers, and the second feeds the factory behind rootProvider.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class AppComponent2 {
    /**
     * Fields from here through policyProvider are final; like the non-final ones after them, each
     * is assigned exactly once within this class, in the constructor.
     */
    private final ConfigSource config15Provider;
    private final ConfigSource scopedConfig15Provider;
    private final ConfigSource emptyProvider;
    private final ConfigSource adaptedEmptyProvider;
    private final ConfigSource reactorProvider;
    private final ConfigSource clockProvider;
    private final ConfigSource metricCollectorProvider;
    private final ConfigSource metricCollectorFactory;
    private final ConfigSource metricCollectorSet;
    private final ConfigSource lazyCombinedProviders;
    private final ConfigSource contextProvider;
    private final ConfigSource config2Provider;
    private final ConfigSource optionalBidProvider;
    private final ConfigSource scopedContextProvider;
    private final ConfigSource lazyContextProvider;
    private final ConfigSource metricsFactoryProvider;
    private final ConfigSource lazyPersistenceProvider;
    private final ConfigSource scopedPersistenceProvider;
    private final ConfigSource scopedSamplerProvider;
    private final ConfigSource samplingProvider;
    private final ConfigSource reactorSamplingProvider;
    private final ConfigSource emptyProvider2;
    private final ConfigSource metricsProvider;
    private final ConfigSource emptyProvider3;
    private final ConfigSource lazyEmptyProvider;
    private final ConfigSource lazyNestedProvider;
    private final ConfigSource scopedNestedProvider;
    private final ConfigSource providerFactory;
    private final ConfigSource emptyProvider4;
    private final ConfigSource providerFactory2;
    private final ConfigSource emptyProvider5;
    private final ConfigSource emptyProvider6;
    private final ConfigSource lazyHandlerProvider;
    private final ConfigSource metricFactory;
    private final ConfigSource clientProvider;
    private final ConfigSource config13Provider;
    private final ConfigSource scopedConfig13Provider;
    private final ConfigSource config5Provider;
    private final ConfigSource config5Factory;
    private final ConfigSource lazyFactory18Provider;
    private final ConfigSource lazyFactory19Provider;
    private final ConfigSource eventProvider;
    private final ConfigSource indexedEventProvider;
    private final ConfigSource config11Provider;
    private final ConfigSource bhmProvider;
    private final ConfigSource persistentStorageProvider;
    private final ConfigSource metricsHolderProvider;
    private final ConfigSource configHolderProvider;
    private final ConfigSource taskFactory;
    private final ConfigSource lazyFactory20Provider;
    private final ConfigSource receiverProvider;
    private final ConfigSource combinedConfig11Provider;
    private final ConfigSource config8Provider;
    private final ConfigSource config8Factory;
    private final ConfigSource delegateProvider;
    private final ConfigSource config14Provider;
    private final ConfigSource scopedProviderFactory;
    private final ConfigSource counterFactory;
    private final ConfigSource lazyFactory9Provider;
    private final ConfigSource lazyFactory16Provider;
    private final ConfigSource scopedIndexProvider;
    private final ConfigSource emptyProvider7;
    private final ConfigSource scopedEmptyProvider;
    private final ConfigSource holderFactory;
    private final ConfigSource lazyFactory1Provider;
    private final ConfigSource lazyFactory8Provider;
    private final ConfigSource policyProvider;
    private ConfigSource delegateCombinedProvider;
    private ConfigSource config4Provider;
    private ConfigSource config4Factory;
    private ConfigSource emptyProvider8;
    private ConfigSource rateSamplerFactory;
    private ConfigSource lazyFactory15Provider;
    private ConfigSource lazyFactory3Provider;
    private ConfigSource lazyFactory2Provider;
    private ConfigSource executorFactory;
    private ConfigSource samplerProvider;
    private ConfigSource config4CombinedProvider;
    private ConfigSource config6Provider;
    private ConfigSource bllProvider;
    private ConfigSource indexedBllProvider;
    private ConfigSource lazyFactory13Provider;
    private ConfigSource eventProcessorProvider;
    private ConfigSource config6CombinedProvider;
    private ConfigSource config12Provider;
    private ConfigSource config12Factory;
    private ConfigSource lazyFactory0Provider;
    private ConfigSource scheduleFactory;
    private ConfigSource reportProvider;
    private ConfigSource config12CombinedProvider;
    private ConfigSource config7Provider;
    private ConfigSource config7Factory;
    private ConfigSource persistentRateLimitingProvider;
    private ConfigSource lazyFactory17Provider;
    private ConfigSource secondReportProvider;
    private ConfigSource indexedSecondReportProvider;
    private ConfigSource config3Provider;
    private ConfigSource config10Provider;
    private ConfigSource config9Provider;
    private ConfigSource config9Factory;
    private ConfigSource config10Factory;
    private ConfigSource lazyServiceFactoryProvider;
    private ConfigSource serviceProvider;
    private ConfigSource sharedFlagsProvider;
    private ConfigSource config3Factory;
    private ConfigSource lazyTrackerFactoryProvider;
    private ConfigSource trackerProvider;
    private ConfigSource trackerCombinedProvider;
    private ConfigSource providerFactory3;
    private ConfigSource providerFactory4;
    private ConfigSource config0Provider;
    private ConfigSource lazyFactory6Provider;
    private ConfigSource config0CombinedProvider;
    private ConfigSource lazyFactory11Provider;
    private ConfigSource providerFactory5;
    private ConfigSource lazyFactory10Provider;
    private ConfigSource metricsFactory2Provider;
    private ConfigSource lazyFactory12Provider;
    private ConfigSource emptyProvider9;
    private ConfigSource eventSourceProvider;
    private ConfigSource emptyProvider10;
    private ConfigSource indexedEmptyProvider;
    private ConfigSource lazyFactory16bProvider;
    private ConfigSource providerFactory6;
    private ConfigSource lazyFactory5Provider;
    private ConfigSource lazyFactory7Provider;
    private ConfigSource metricsFactory3;
    private ConfigSource combinedLists;
    private ConfigSource config1Provider;
    private ConfigSource trackerBundle;
    private ConfigSource wrappedSamplerProvider;
    private ConfigSource config16Provider;
    private ConfigSource wrappedEventSourceProvider;
    private ConfigSource bundleProvider;
    private ConfigSource componentProviderFactory;
    /**
     * Public end of the graph, assigned as the constructor's last step.
     */
    public ConfigSource rootProvider;

    /**
     * Statements run top to bottom, and each wrapper receives sources already assigned above it.
     * The one exception is delegateProvider, which is handed out while its delegate is still null
     * and filled after pipelineFactory is built. If a line read a field before its assignment, a
     * non-final field would pass null into a factory and a final one would not compile.
     */
    public AppComponent2(Context context, MetricCollector metricCollector, ConfigRecord config0, ConfigRecord config1,
            ConfigRecord config2, ConfigRecord config3, ConfigRecord config4, ConfigRecord config5, ConfigRecord config6,
            ConfigRecord config7, ConfigRecord config8, ConfigRecord config9, ConfigRecord config10, ConfigRecord config11,
            ConfigRecord config12, ConfigRecord config13, ConfigRecord config14, ConfigRecord config15,
            ConfigRecord config16) {
        // config15 enters through a scoped ComponentFactory, and that scoped source then feeds
        // both reactorProvider and metricsProvider.
        this.config15Provider = InstanceProvider.of(config15);
        this.scopedConfig15Provider = ScopedProvider.wrap(new ComponentFactory(this.config15Provider, 9));
        // EmptyProvider.EMPTY is one shared constant holding Absent.INSTANCE. As a result
        // emptyProvider, emptyProvider2, 3, 7, 8, 9 and 10, and emptyProvider4 (aliased again by
        // emptyProvider5 and 6), all refer to the same object.
        this.emptyProvider = EmptyProvider.EMPTY;
        this.adaptedEmptyProvider = ProviderAdapter.of(this.emptyProvider);
        // reactorProvider pairs the scoped config15 source with the adapted empty source. Through
        // the field or the local alias reactor, this same object reaches the holder, receiver,
        // event-processor, report, service, provider and event-source factories further down.
        this.reactorProvider = ScopedProvider.wrap(new CombinedProvider(this.scopedConfig15Provider, this.adaptedEmptyProvider, 3, null));
        // clockProvider is scoped over SystemClockProvider.INSTANCE. It reaches
        // MetricFactoryProvider directly, and EventSourceFactory and ComponentProviderFactory
        // through the alias clock.
        this.clockProvider = ScopedProvider.wrap(SystemClockProvider.INSTANCE);
        this.metricCollectorProvider = InstanceProvider.of(metricCollector);
        this.metricCollectorFactory = ScopedProvider.wrap(new ComponentFactory(this.metricCollectorProvider, 17));
        BindingProvider emptySetProvider = SetProvider.EMPTY;
        // First set: buildSet merges a list of collection providers with a list of individual
        // providers. Here the collection list stays empty and the individual list gets just
        // metricCollectorFactory, matching the sizes 0 and 1 passed to newList.
        List collectionProviders = ListUtils.newList(0);
        List individualProviders = ListUtils.newList(1);
        ListUtils.addProvider(this.metricCollectorFactory, individualProviders);
        this.metricCollectorSet = ListUtils.buildSet(collectionProviders, individualProviders);
        // lazyCombinedProviders reads that set through an IndexedProvider and reaches
        // MetricFactoryProvider as the alias lazyCollectors.
        this.lazyCombinedProviders = UnsafeLazyProvider.of(new IndexedProvider(this.metricCollectorSet, 0));
        this.contextProvider = InstanceProvider.of(context);
        this.config2Provider = InstanceProvider.of(config2);
        // optionalBidProvider unwraps config2's record on each get (see OptionalBidProvider). It
        // is shared by metricsFactoryProvider, MetricFactoryProvider and the tracker
        // ServiceFactory, the last two through the alias optionalBid.
        this.optionalBidProvider = new OptionalBidProvider(this.config2Provider);
        this.scopedContextProvider = ScopedProvider.wrap(new IndexedProvider(this.contextProvider, 2));
        this.lazyContextProvider = UnsafeLazyProvider.of(new ModuleProvider(this.contextProvider, 14));
        // metricsFactoryProvider draws on the context in three forms (plain, scoped and lazy) plus
        // optionalBidProvider.
        this.metricsFactoryProvider = ScopedProvider.wrap(new MetricsFactory(this.contextProvider, this.optionalBidProvider, this.scopedContextProvider, this.lazyContextProvider, 0));
        this.lazyPersistenceProvider = UnsafeLazyProvider.of(new ComponentFactory(this.contextProvider, 13));
        // The persistence chain stacks a scoped module and then a scoped indexed wrapper on a lazy
        // ComponentFactory over the context. The scoped sampler end feeds samplingProvider, and
        // the lazy start is reused for rootProvider through the alias lazyPersistence.
        this.scopedPersistenceProvider = ScopedProvider.wrap(new ModuleProvider(this.lazyPersistenceProvider, 20));
        this.scopedSamplerProvider = ScopedProvider.wrap(new IndexedProvider(this.scopedPersistenceProvider, 1));
        // samplingProvider is a common input: it reaches reactorSamplingProvider and the receiver,
        // pipeline, sampler, event-processor, second report, providerFactory5 and metricsFactory3
        // factories below.
        this.samplingProvider = ScopedProvider.wrap(new CombinedProvider(this.contextProvider, this.scopedSamplerProvider, 5));
        this.reactorSamplingProvider = ScopedProvider.wrap(new CombinedProvider(this.reactorProvider, this.samplingProvider, 0));
        this.emptyProvider2 = EmptyProvider.EMPTY;
        // Local aliases of fields already set. They refer to the same objects and serve as
        // arguments further down, for example scopedContext for taskFactory, lazyContext for
        // metricsFactory2Provider and lazyPersistence for rootProvider.
        ConfigSource lazyContext = this.lazyContextProvider;
        ConfigSource scopedContext = this.scopedContextProvider;
        ConfigSource lazyPersistence = this.lazyPersistenceProvider;
        ConfigSource optionalBid = this.optionalBidProvider;
        ConfigSource contextSource = this.contextProvider;
        ConfigSource lazyCollectors = this.lazyCombinedProviders;
        // metricsProvider is built on reactorSamplingProvider, reactorProvider and the scoped
        // config15 source. It is then passed to providerFactory2, scopedProviderFactory, and the
        // event, receiver, pipeline, sampler, executor, second report, tracker, event-source and
        // later provider factories.
        this.metricsProvider = ScopedProvider.wrap(new MetricsFactory(this.reactorSamplingProvider, this.reactorProvider, this.scopedConfig15Provider, this.emptyProvider2, 1, (byte[]) null));
        this.emptyProvider3 = EmptyProvider.EMPTY;
        // lazyEmptyProvider, a lazy ComponentFactory over the empty constant, starts the nested
        // chain used by providerFactory. It is itself passed, directly or as lazyEmpty and
        // lazyEmptySource, to the task, counter, schedule, report, rate-limiting and event-source
        // factories and to lazyFactory16Provider.
        this.lazyEmptyProvider = UnsafeLazyProvider.of(new ComponentFactory(this.emptyProvider3, 15));
        this.lazyNestedProvider = UnsafeLazyProvider.of(new ComponentFactory(this.lazyEmptyProvider, 14));
        this.scopedNestedProvider = ScopedProvider.wrap(new IndexedProvider(this.lazyNestedProvider, 9));
        // providerFactory takes all three links of the nested chain and is passed only to
        // providerFactory2.
        this.providerFactory = new ProviderFactory(this.lazyNestedProvider, this.scopedNestedProvider, this.lazyEmptyProvider, 5);
        this.emptyProvider4 = EmptyProvider.EMPTY;
        // The cast to ConfigSource succeeds at run time only if this ConstantSupplier object also
        // implements ConfigSource; otherwise it throws ClassCastException.
        ConstantSupplier defaultPolicy = Defaults.defaultPolicy;
        this.providerFactory2 = new ProviderFactory2(contextSource, this.metricsProvider, this.providerFactory, (ConfigSource) defaultPolicy, this.emptyProvider4, 4, (int[]) null);
        // emptyProvider5 and emptyProvider6 alias emptyProvider4, so the two emptyProvider6
        // arguments to MetricFactoryProvider are one and the same object.
        this.emptyProvider5 = this.emptyProvider4;
        this.emptyProvider6 = this.emptyProvider5;
        this.lazyHandlerProvider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 4));
        ConfigSource nestedProvider = this.lazyNestedProvider;
        // metricFactory is not wrapped in ScopedProvider. It gathers the collector set, metrics
        // factory, clock, providerFactory2, optionalBid and a lazy context module. It is passed
        // first to the event, receiver, pipeline, sampler, event-processor, report, service and
        // event-source factories and to providerFactory6, and third to executorFactory.
        this.metricFactory = new MetricFactoryProvider(lazyCollectors, this.metricsFactoryProvider, this.clockProvider, this.providerFactory2, optionalBid, this.emptyProvider6, this.emptyProvider6, this.lazyHandlerProvider);
        this.clientProvider = new ClientProvider(contextSource);
        this.config13Provider = InstanceProvider.of(config13);
        // scopedConfig13Provider pairs the context with config13. It is shared by the event
        // factory, persistentStorageProvider and, through the alias scopedConfig13,
        // persistentRateLimitingProvider.
        this.scopedConfig13Provider = ScopedProvider.wrap(new CombinedProvider(contextSource, this.config13Provider, 1));
        this.config5Provider = InstanceProvider.of(config5);
        this.config5Factory = new ComponentFactory(this.config5Provider, 4);
        this.lazyFactory18Provider = UnsafeLazyProvider.of(new ComponentFactory(contextSource, 18));
        this.lazyFactory19Provider = UnsafeLazyProvider.of(new ComponentFactory(contextSource, 19));
        // eventProvider combines metricFactory, the context, metricsProvider, the client, scoped
        // config13, the config5 factory and two lazy context factories. It reaches the second set
        // only through indexedEventProvider, under the alias indexedEvents.
        this.eventProvider = ScopedProvider.wrap(new EventFactory(this.metricFactory, contextSource, this.metricsProvider, this.clientProvider, this.scopedConfig13Provider, this.config5Factory, this.lazyFactory18Provider, this.lazyFactory19Provider, 1, null));
        this.indexedEventProvider = new IndexedProvider(this.eventProvider, 4);
        this.config11Provider = InstanceProvider.of(config11);
        // bhmProvider resolves its manager from config11 on each get (see BhmProvider) and is
        // given to both taskFactory and the receiver factory.
        this.bhmProvider = new BhmProvider(this.config11Provider);
        this.persistentStorageProvider = new PersistentStorageProvider(contextSource, this.scopedConfig13Provider);
        // metricsHolderProvider wraps persistentStorageProvider, which itself reads the context
        // and scoped config13.
        this.metricsHolderProvider = new MetricsHolder(this.persistentStorageProvider);
        this.configHolderProvider = new ConfigHolderProvider(contextSource);
        ConfigSource indexedEvents = this.indexedEventProvider;
        this.taskFactory = new TaskFactory(scopedContext, this.configHolderProvider, this.lazyEmptyProvider, this.bhmProvider, contextSource);
        this.lazyFactory20Provider = UnsafeLazyProvider.of(new ComponentFactory(contextSource, 20));
        ConfigSource clock = this.clockProvider;
        // receiverProvider is scoped over a ReceiverFactory that draws on taskFactory, bhmProvider
        // and metricsHolderProvider, besides the shared metric, context, sampling, reactor and
        // metrics sources.
        this.receiverProvider = ScopedProvider.wrap(new ReceiverFactory(this.metricFactory, contextSource, this.samplingProvider, this.reactorProvider, this.bhmProvider, this.metricsHolderProvider, this.taskFactory, this.lazyFactory20Provider, this.metricsProvider, 0));
        // combinedConfig11Provider pairs config11 with receiverProvider and joins the second set
        // as combinedConfig11.
        this.combinedConfig11Provider = new CombinedProvider(this.config11Provider, this.receiverProvider, 6, null);
        this.config8Provider = InstanceProvider.of(config8);
        this.config8Factory = new ComponentFactory(this.config8Provider, 7);
        // delegateProvider is created with a null delegate and handed to scopedProviderFactory and
        // policyProvider before its target exists. pipelineFactory, which needs both of those, is
        // built next and stored into it, closing the cycle.
        this.delegateProvider = new DelegateProvider();
        this.config14Provider = InstanceProvider.of(config14);
        this.scopedProviderFactory = ScopedProvider.wrap(new ProviderFactory(this.delegateProvider, this.config14Provider, this.metricsProvider, 2, (char[]) null));
        this.counterFactory = new CounterFactory(this.lazyEmptyProvider);
        this.lazyFactory9Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 9));
        ConfigSource combinedConfig11 = this.combinedConfig11Provider;
        this.lazyFactory16Provider = UnsafeLazyProvider.of(new ComponentFactory(this.lazyEmptyProvider, 16));
        ConfigSource scopedConfig13 = this.scopedConfig13Provider;
        this.scopedIndexProvider = ScopedProvider.wrap(new IndexedProvider(this.lazyFactory16Provider, 3));
        this.emptyProvider7 = EmptyProvider.EMPTY;
        ConfigSource lazyEmpty = this.lazyEmptyProvider;
        this.scopedEmptyProvider = ScopedProvider.wrap(new IndexedProvider(this.emptyProvider7, 5));
        this.holderFactory = new HolderFactory(this.scopedEmptyProvider, this.reactorProvider);
        ConfigSource reactor = this.reactorProvider;
        this.lazyFactory1Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 1));
        ConfigSource config8Source = this.config8Provider;
        this.lazyFactory8Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 8));
        this.policyProvider = new PolicyProvider(this.delegateProvider, this.scopedEmptyProvider);
        // pipelineFactory is kept in a local rather than a field; the delegate slot below is the
        // only place it is stored.
        ConfigSource pipelineFactory = ScopedProvider.wrap(new PipelineFactory(this.metricFactory, contextSource, this.samplingProvider, this.config8Factory, this.scopedProviderFactory, this.counterFactory, this.lazyFactory9Provider, this.metricsProvider, this.scopedIndexProvider, this.holderFactory, this.lazyFactory1Provider, this.lazyFactory8Provider, this.policyProvider));
        DelegateProvider delegate = (DelegateProvider) this.delegateProvider;
        // An already-set delegate makes this throw IllegalStateException, so the pipeline is
        // stored into delegateProvider once and never replaced.
        if (((DelegateProvider) this.delegateProvider).delegate != null) {
            throw new IllegalStateException();
        }
        ((DelegateProvider) this.delegateProvider).delegate = pipelineFactory;
        // delegateCombinedProvider pairs config8 with the now-filled delegate and joins the second
        // set.
        this.delegateCombinedProvider = new CombinedProvider(config8Source, this.delegateProvider, 9, null);
        this.config4Provider = InstanceProvider.of(config4);
        this.config4Factory = new ComponentFactory(this.config4Provider, 6);
        this.emptyProvider8 = EmptyProvider.EMPTY;
        // rateSamplerFactory is built on the lazy nested chain (the alias nestedProvider) and
        // shared by the sampler factory and both ServiceFactory instances.
        this.rateSamplerFactory = new RateSamplerFactory(nestedProvider);
        this.lazyFactory15Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 15));
        this.lazyFactory3Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 3));
        this.lazyFactory2Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 2));
        ConfigSource config4FactorySource = this.config4Factory;
        // executorFactory uses lazyFactory2Provider, which the sampler factory also receives
        // directly, so both reach the same lazy source.
        this.executorFactory = new ExecutorFactory(this.metricsProvider, config4FactorySource, this.metricFactory, this.lazyFactory2Provider);
        BindingProvider setProvider = SetProvider.EMPTY;
        // samplerProvider takes twelve inputs, including setProvider (the SetProvider.EMPTY
        // constant) and the executor factory built just above.
        this.samplerProvider = ScopedProvider.wrap(new SamplerFactory(this.metricFactory, contextSource, this.metricsProvider, config4FactorySource, this.emptyProvider8, this.samplingProvider, this.rateSamplerFactory, setProvider, this.lazyFactory15Provider, this.lazyFactory3Provider, this.lazyFactory2Provider, this.executorFactory));
        // config4CombinedProvider pairs config4 with samplerProvider and joins the second set.
        // samplerProvider also reaches bundleProvider through a WrappingProvider, and
        // componentProviderFactory directly.
        this.config4CombinedProvider = new CombinedProvider(this.config4Provider, this.samplerProvider, 8, null);
        this.config6Provider = InstanceProvider.of(config6);
        this.bllProvider = new BllProvider(this.config6Provider);
        // bllProvider is passed to the event processor both directly and through this
        // IndexedProvider.
        this.indexedBllProvider = new IndexedProvider(this.bllProvider, 6);
        this.lazyFactory13Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 13));
        ConfigSource reportMetricFactory;
        ConfigSource reportContext;
        // The assignments inside the argument list set reportMetricFactory and reportContext to
        // metricFactory and contextSource, which the reportProvider call below reuses.
        this.eventProcessorProvider = ScopedProvider.wrap(new EventFactory(reportMetricFactory = this.metricFactory, reportContext = contextSource, this.samplingProvider, reactor, this.bllProvider, this.indexedBllProvider, this.lazyFactory13Provider, this.metricsProvider, 0));
        // config6CombinedProvider pairs config6 with the event processor and joins the second set.
        this.config6CombinedProvider = new CombinedProvider(this.config6Provider, this.eventProcessorProvider, 10, null);
        this.config12Provider = InstanceProvider.of(config12);
        this.config12Factory = new ComponentFactory(this.config12Provider, 5);
        this.lazyFactory0Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 0));
        ConfigSource config12FactorySource = this.config12Factory;
        ConfigSource lazyEmptySource;
        // lazyEmptySource is set here to lazyEmpty, the same object as lazyEmptyProvider, and
        // later reaches the report, rate-limiting and event-source factories.
        this.scheduleFactory = new ScheduleFactory(lazyEmptySource = lazyEmpty, config12FactorySource, contextSource);
        // reportProvider and scheduleFactory share config12FactorySource, so both read the same
        // config12 ComponentFactory.
        this.reportProvider = ScopedProvider.wrap(new ReportFactory(reportMetricFactory, reportContext, reactor, config12FactorySource, this.lazyFactory0Provider, lazyEmptySource, this.scheduleFactory, 1, null));
        // config12CombinedProvider pairs config12 with reportProvider and joins the second set.
        this.config12CombinedProvider = new CombinedProvider(this.config12Provider, this.reportProvider, 7, null);
        this.config7Provider = InstanceProvider.of(config7);
        this.config7Factory = new ComponentFactory(this.config7Provider, 8);
        this.persistentRateLimitingProvider = new PersistentRateLimitingProvider(contextSource, lazyEmptySource, scopedConfig13);
        this.lazyFactory17Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 17));
        // secondReportProvider uses config7 and persistentRateLimitingProvider. It enters the
        // second set through indexedSecondReportProvider.
        this.secondReportProvider = ScopedProvider.wrap(new ReportFactory(this.metricFactory, contextSource, this.samplingProvider, this.metricsProvider, this.config7Factory, this.persistentRateLimitingProvider, this.lazyFactory17Provider, 0));
        this.indexedSecondReportProvider = new IndexedProvider(this.secondReportProvider, 8);
        this.config3Provider = InstanceProvider.of(config3);
        this.config10Provider = InstanceProvider.of(config10);
        this.config9Provider = InstanceProvider.of(config9);
        this.config9Factory = new ComponentFactory(this.config9Provider, 10);
        this.config10Factory = new ComponentFactory(this.config10Provider, 12);
        this.lazyServiceFactoryProvider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 19));
        ConfigSource serviceMetricFactory;
        // serviceMetricFactory is set to metricFactory inside this call and reused by the tracker
        // ServiceFactory below.
        this.serviceProvider = ScopedProvider.wrap(new ServiceFactory(serviceMetricFactory = this.metricFactory, reactor, this.config9Factory, this.config10Factory, this.lazyServiceFactoryProvider, this.rateSamplerFactory, 0));
        // sharedFlagsProvider reads config10, config9 and serviceProvider, and is shared by
        // trackerCombinedProvider, providerFactory3 and trackerBundle.
        this.sharedFlagsProvider = new SharedFlagsProvider(this.config10Provider, this.config9Provider, this.serviceProvider);
        this.config3Factory = new ComponentFactory(this.config3Provider, 11);
        this.lazyTrackerFactoryProvider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 18));
        // trackerProvider is a second ServiceFactory over config3 and optionalBid; it shares
        // rateSamplerFactory with serviceProvider.
        this.trackerProvider = ScopedProvider.wrap(new ServiceFactory(serviceMetricFactory, this.metricsProvider, this.config3Factory, optionalBid, this.lazyTrackerFactoryProvider, this.rateSamplerFactory, 1, null));
        this.trackerCombinedProvider = ScopedProvider.wrap(new CombinedProvider(this.trackerProvider, this.sharedFlagsProvider, 11));
        ConfigSource config10Source = this.config10Provider;
        // providerFactory3 and providerFactory4 both join the second set. The first draws on
        // config3 and the tracker sources; the second draws on config10, config9 and
        // serviceProvider.
        this.providerFactory3 = new ProviderFactory2(this.config3Provider, config10Source, this.sharedFlagsProvider, this.trackerProvider, this.trackerCombinedProvider, 3, (char[]) null);
        this.providerFactory4 = new ProviderFactory(config10Source, this.config9Provider, this.serviceProvider, 4, (int[]) null);
        this.config0Provider = InstanceProvider.of(config0);
        this.lazyFactory6Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 6));
        // config0CombinedProvider pairs config0 with a lazy context module and is shared by
        // providerFactory5, metricsFactory2Provider and eventSourceProvider.
        this.config0CombinedProvider = new CombinedProvider(this.config0Provider, this.lazyFactory6Provider, 4, null);
        this.lazyFactory11Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 11));
        this.providerFactory5 = ScopedProvider.wrap(new ProviderFactory2(this.samplingProvider, reactor, this.metricsProvider, this.config0CombinedProvider, this.lazyFactory11Provider, 0));
        this.lazyFactory10Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 10));
        this.metricsFactory2Provider = ScopedProvider.wrap(new MetricsFactory(this.config0CombinedProvider, contextSource, lazyContext, this.lazyFactory10Provider, 2, (char[]) null));
        this.lazyFactory12Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 12));
        this.emptyProvider9 = EmptyProvider.EMPTY;
        ConfigSource sourceMetricFactory;
        // eventSourceProvider takes eleven inputs, and sourceMetricFactory, set here to
        // metricFactory, is reused by providerFactory6. The result is a collection provider in the
        // second set and also reaches bundleProvider and componentProviderFactory.
        this.eventSourceProvider = ScopedProvider.wrap(new EventSourceFactory(sourceMetricFactory = this.metricFactory, lazyEmptySource, contextSource, this.providerFactory5, reactor, this.config0CombinedProvider, this.metricsFactory2Provider, clock, this.lazyFactory12Provider, this.metricsProvider, this.emptyProvider9));
        this.emptyProvider10 = EmptyProvider.EMPTY;
        this.indexedEmptyProvider = new IndexedProvider(this.emptyProvider10, 7);
        this.lazyFactory16bProvider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 16));
        this.providerFactory6 = ScopedProvider.wrap(new ProviderFactory2(sourceMetricFactory, reactor, this.metricsProvider, this.indexedEmptyProvider, this.lazyFactory16bProvider, 2, (char[]) null));
        this.lazyFactory5Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 5));
        this.lazyFactory7Provider = UnsafeLazyProvider.of(new ModuleProvider(contextSource, 7));
        // metricsFactory3 is not scoped. It joins the second set as a collection provider and
        // draws on samplingProvider, providerFactory6 and two lazy context modules.
        this.metricsFactory3 = new MetricsFactory(this.samplingProvider, this.providerFactory6, this.lazyFactory5Provider, this.lazyFactory7Provider, 3, (short[]) null);
        // Second set: the newList sizes 2 and 9 equal the numbers of addCollectionProvider and
        // addProvider calls that follow. Adding or removing a binding here changes the matching
        // count.
        List collectionProviders2 = ListUtils.newList(2);
        List individualProviders2 = ListUtils.newList(9);
        ListUtils.addProvider(indexedEvents, individualProviders2);
        ListUtils.addProvider(combinedConfig11, individualProviders2);
        ListUtils.addProvider(this.delegateCombinedProvider, individualProviders2);
        ListUtils.addProvider(this.config4CombinedProvider, individualProviders2);
        ListUtils.addProvider(this.config6CombinedProvider, individualProviders2);
        ListUtils.addProvider(this.config12CombinedProvider, individualProviders2);
        ListUtils.addProvider(this.indexedSecondReportProvider, individualProviders2);
        ListUtils.addProvider(this.providerFactory3, individualProviders2);
        ListUtils.addProvider(this.providerFactory4, individualProviders2);
        ListUtils.addCollectionProvider(this.eventSourceProvider, collectionProviders2);
        ListUtils.addCollectionProvider(this.metricsFactory3, collectionProviders2);
        // combinedLists is passed to componentProviderFactory and nowhere else.
        this.combinedLists = ListUtils.buildSet(collectionProviders2, individualProviders2);
        this.config1Provider = InstanceProvider.of(config1);
        ScopedProvider.wrap(new ProviderFactory(this.metricsProvider, this.eventSourceProvider, lazyEmptySource, 3, (char[]) null));
        this.trackerBundle = new TrackerFactory(this.config3Provider, this.sharedFlagsProvider, this.trackerCombinedProvider, this.trackerProvider);
        // WrappingProvider.of creates kind 0, whose get returns a ConfigRecord holding the sampler
        // source itself rather than a value it produces. The event-source wrapper below works the
        // same way.
        this.wrappedSamplerProvider = WrappingProvider.of(this.samplerProvider);
        this.config16Provider = InstanceProvider.of(config16);
        this.wrappedEventSourceProvider = WrappingProvider.of(this.eventSourceProvider);
        this.bundleProvider = new BundleProvider(this.wrappedSamplerProvider, this.config16Provider, this.wrappedEventSourceProvider);
        // componentProviderFactory gathers the clock, the second set, the sampler and event-source
        // sources, trackerBundle, an empty constant and bundleProvider.
        this.componentProviderFactory = new ComponentProviderFactory(clock, this.combinedLists, this.samplerProvider, this.eventSourceProvider, this.trackerBundle, this.emptyProvider9, this.bundleProvider);
        // rootProvider comes last because it depends on componentProviderFactory. It pairs that
        // factory with the lazy persistence source under a ScopedProvider.
        this.rootProvider = ScopedProvider.wrap(new CombinedProvider(this.componentProviderFactory, lazyPersistence, 2, null));
    }
}
