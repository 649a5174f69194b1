/*
 * Builds one of six objects on each get, chosen by the index fixed at construction, from five
 * injected sources. The constructors take the same five sources and index in different parameter
 * orders, with a trailing array only to tell the overloads apart, so callers must pass sources in
 * the order their overload names. Some branches call get on a source, while others read a stored
 * instance or cast the source itself to a narrower provider type, so each slot must hold the right
 * concrete source or a ClassCastException follows.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ProviderFactory2 implements BindingProvider {
    private final int index;
    private final ConfigSource providerA, providerB, providerC, providerD, providerE;

    @Override
    public final Object get() {
        switch(index) {
            // Builds the TaskState: buffer, scheduler and executor are fetched now, while the
            // dispatcher source is only wrapped in a ScopedProvider; the fifth source is wrapped
            // too but the result is not kept.
            case 0: {
                Buffer2 buffer2 = (Buffer2) this.providerA.get();
                ListeningScheduledExecutorService scheduler = (ListeningScheduledExecutorService) this.providerB.get();
                Executor executor = (Executor) this.providerC.get();
                ConfigSource dispatcherSource = providerD;
                ConfigSource unusedSource = providerE;
                Holder dispatcher = ScopedProvider.of(dispatcherSource);
                ScopedProvider.of(unusedSource);
                return new TaskState(buffer2, scheduler, executor, dispatcher);
            }
            // Builds a scheduler for blocking work: the startup hook runs first, then threads come
            // from the guarded source factory, labelled Blocking through Cache.named. The pool has
            // no core threads and no practical upper bound, hands tasks off through a
            // SynchronousQueue and releases threads idle for 60 seconds; it is wrapped with the
            // config record as context, made listening, and combined with the delegate scheduler.
            case 1: {
                ThreadFactory source = (ThreadFactory) this.providerC.get();
                ListeningScheduledExecutorService delegate = (ListeningScheduledExecutorService) this.providerD.get();
                Object instance = ((InstanceProvider) this.providerA).instance;
                WorkerConfig workerConfig = ((WorkerProvider) this.providerE).dispatchConfig();
                ConfigRecord a = (ConfigRecord) instance;
                StartupHook hook = (StartupHook)this.providerB;
                hook.start();

                ThreadFactory factory = ThreadFactories.guard(source);
                ThreadFactory threadFactory = Cache.named("Blocking", new ThreadFactoryWrapper(factory, 1));
                ConfigRecord limiter = workerConfig.limiter;
                // With no limiter the record is Absent, so or falls back to the plain
                // threadFactory; otherwise threads pass through a LimitedThreadFactory.
                ThreadFactory limitedFactory = (ThreadFactory) (!limiter.isPresent() ? (ConfigRecord) Absent.INSTANCE : ConfigRecord.of(new LimitedThreadFactory((Limiter) limiter.get(), threadFactory)))
                        .or(threadFactory);

                return ScheduledExecutorWrapper.create(FlashTransitions.listeningDecorator(ContextExecutorService.wrap(a,
                        Cache.newExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), limitedFactory))),
                        delegate);
            }
            // Builds a MetricsRunner from the factory, scheduler and executor; the holder source
            // is wrapped in a ScopedProvider and the fifth source is passed on without calling
            // get.
            case 2: {
                ConfigSource schedulerSource = this.providerC;
                MetricFactoryProvider factoryProvider = (MetricFactoryProvider) this.providerB;
                MetricDispatcherFactory dispatcherFactory = factoryProvider.get();
                ListeningScheduledExecutorService scheduler = (ListeningScheduledExecutorService) schedulerSource.get();
                Executor executor = (Executor) this.providerD.get();
                ConfigSource holderSource = this.providerA;
                return new MetricsRunner(dispatcherFactory, scheduler, executor, ScopedProvider.of(holderSource), this.providerE);
            }
            // Yields a set of at most one callback: empty when the primary record is absent;
            // otherwise the fifth source's callback if both the secondary record and shared flags
            // are present, else the first source's. Only the chosen source is asked for a value.
            // Example: primary present, secondary absent gives a set holding providerA's callback.
            case 3: {
                ConfigRecord primary = (ConfigRecord) ((InstanceProvider) this.providerB).instance;
                ConfigRecord secondary = (ConfigRecord) ((InstanceProvider) this.providerC).instance;
                boolean enabled = primary.isPresent();
                ConfigRecord sharedFlags = ((SharedFlagsProvider) this.providerD).get();
                ImmutableSet result;
                if (enabled) {
                    result = ImmutableSet.of(secondary.isPresent() && sharedFlags.isPresent() ? (TaskCallback) this.providerE.get() : (TaskCallback) this.providerA.get());
                } else {
                    result = ImmutableSet.of();
                }
                Objects.requireNonNull(result);
                return result;
            }
            // All five sources go to EventQueue without calling get, in the order A, B, E, C, D.
            case 4: {
                ConfigSource sourceA = this.providerA;
                ConfigSource sourceB = this.providerB;
                ConfigSource sourceE = this.providerE;
                ConfigSource sourceC = this.providerC;
                ConfigSource sourceD = this.providerD;
                return new EventQueue(sourceA, sourceB, sourceE, sourceC, sourceD);
            }
            // Any index other than 0 to 4 builds a registry. Default options and no table config
            // apply unless the options record is present; then its options are used with the table
            // record's value, or null. Each set entry is put into a fresh map in the copied list's
            // order before RegistryBuilder.build combines them with the executor and signatures.
            default: {
                Executor executor = (Executor) this.providerA.get();
                AppSignatures validityRange = (AppSignatures) this.providerE.get();
                Object instance = ((InstanceProvider) this.providerC).instance;
                Set entries = ((SetProvider) this.providerD).get();
                ConfigRecord optionsRecord = (ConfigRecord) instance;
                ConfigRecord tableRecord = (ConfigRecord) ((InstanceProvider) this.providerB).instance;
                TableOptions options = TableOptions.DEFAULT;
                HashMap registry = new HashMap();
                TableConfig tableConfig;
                if(optionsRecord.isPresent()) {
                    options = (TableOptions) optionsRecord.get();
                    tableConfig = (TableConfig) tableRecord.orNull();
                } else {
                    tableConfig = null;
                }

                List entryList = ImmutableList.copyOf(entries);
                int count = entryList.size();

                for(int i = 0; i < count; ++i) {
                    RegistryBuilder.putInto((RegistryEntry) entryList.get(i), registry);
                }

                return RegistryBuilder.build(executor, validityRange, tableConfig, registry, options);
            }
        }
    }

    public ProviderFactory2(ConfigSource providerA, ConfigSource providerB, ConfigSource providerC, ConfigSource providerD, ConfigSource providerE, int index) {
        this.index = index;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
    }

    /**
     * The char array only selects this overload; sources arrive in the order B, C, D, A, E.
     */
    public ProviderFactory2(ConfigSource providerB, ConfigSource providerC, ConfigSource providerD, ConfigSource providerA, ConfigSource providerE, int index, char[] chars) {
        this.index = index;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerA = providerA;
        this.providerE = providerE;
    }

    /**
     * The int array only selects this overload; sources arrive in the order A, B, E, C, D.
     */
    public ProviderFactory2(ConfigSource providerA, ConfigSource providerB, ConfigSource providerE, ConfigSource providerC, ConfigSource providerD, int index, int[] ints) {
        this.index = index;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerE = providerE;
        this.providerC = providerC;
        this.providerD = providerD;
    }

    /**
     * The byte array only selects this overload; sources arrive in the order C, D, E, A, B.
     */
    public ProviderFactory2(ConfigSource providerC, ConfigSource providerD, ConfigSource providerE, ConfigSource providerA, ConfigSource providerB, int index, byte[] bytes) {
        this.index = index;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
        this.providerA = providerA;
        this.providerB = providerB;
    }

    /**
     * The boolean array only selects this overload; sources arrive in the order A, E, D, C, B.
     */
    public ProviderFactory2(ConfigSource providerA, ConfigSource providerE, ConfigSource providerD, ConfigSource providerC, ConfigSource providerB, int index, boolean[] flags) {
        this.index = index;
        this.providerA = providerA;
        this.providerE = providerE;
        this.providerD = providerD;
        this.providerC = providerC;
        this.providerB = providerB;
    }
}
