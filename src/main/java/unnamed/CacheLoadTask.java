/*
 * Runs one of several asynchronous jobs chosen by the integer kind, each reading its payload as a
 * different type and returning a ListenableFuture. The jobs include starting a one-time cleanup
 * for a cache session, resetting a stored version file and logging a metric when the old version
 * reached a threshold, and scheduling that reset. Others fetch storage, run a pending operation,
 * or read a file-backed store with recovery through an optional migration. Kinds 0 and 2 depend on
 * atomic flags shared through the session and loader, and kind 2 submits a kind 1 task to the
 * loader's executor.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class CacheLoadTask implements AsyncCallable {
    /**
     * Selects the branch in call; any value outside 0 to 6 falls to the default case.
     */
    private final int kind;
    /**
     * The payload's type must match the kind, because each branch casts it without a check.
     */
    public final Object payload;

    public CacheLoadTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final ListenableFuture call() {
        switch (this.kind) {
            case 0:
                CacheSession session = (CacheSession) this.payload;
                if (!session.isEnabled()) {
                    return ImmediateFuture.NULL;
                }
                // getAndSet(true) lets only the first enabled call start cleanup for this session;
                // every later call completes with null.
                if (!session.cleanupStarted.getAndSet(true)) {
                    return session.runCleanup(6, (CleanupTarget) session.targetProvider.get(), ((CleanupSettings) session.settingsProvider.get()).cleanupSpec);
                }
                return ImmediateFuture.NULL;

            case 1:
                CacheLoader loader = (CacheLoader) this.payload;
                ConfigRecord rootFileKey = (ConfigRecord) loader.rootDirectoryProvider.get();
                ConfigRecord cacheInvalidationKey = (ConfigRecord) loader.cacheKeyProvider.get();
                // If either the root directory or the invalidation key is absent, no file is
                // touched.
                if (rootFileKey.isPresent() && cacheInvalidationKey.isPresent()) {
                    Object rootFile = rootFileKey.get();
                    String cacheInvalidationValue = (String) cacheInvalidationKey.get();
                    Object lock = VersionFile.LOCK;
                    VersionFile dir = new VersionFile((File) rootFile, cacheInvalidationValue);
                    // The old version is read before the file is deleted and the in-memory state
                    // reset to version 0, so the threshold check still sees the prior value.
                    int version = dir.readVersion();
                    dir.getFile().delete();
                    dir.version = 0;
                    dir.loaded = true;
                    // report the reset once the stored version reached the configured threshold
                    if (version >= ((CleanupSettings) loader.settingsProvider.get()).loggingThreshold) {
                        DataPlaneSignals dataPlaneSignals = loader.signals;
                        MetricConfigBuilder metricConfigBuilder = Metric.createDefault();
                        MessageBuilder metricBuilder = MetricProto.DEFAULT_INSTANCE.createBuilder();
                        MessageBuilder cleanupBuilder = FileStorageCleanupMetricProto.DEFAULT_INSTANCE.createBuilder();
                        // A builder whose instance is not mutable must copy it before its fields
                        // are written directly.
                        if (!cleanupBuilder.instance.isMutable()) {
                            cleanupBuilder.copyOnWrite();
                        }
                        FileStorageCleanupMetricProto cleanupMetric = (FileStorageCleanupMetricProto) cleanupBuilder.instance;
                        cleanupMetric.eventType = 6;
                        cleanupMetric.bitField0 |= 1;
                        if (!metricBuilder.instance.isMutable()) {
                            metricBuilder.copyOnWrite();
                        }
                        MetricProto metric = (MetricProto) metricBuilder.instance;
                        FileStorageCleanupMetricProto builtCleanupMetric = (FileStorageCleanupMetricProto) cleanupBuilder.build();
                        // getClass throws a NullPointerException if build returned null, before
                        // the metric is assigned.
                        builtCleanupMetric.getClass();
                        metric.fileStorageCleanupMetric = builtCleanupMetric;
                        metric.presenceBits |= 0x1000000;
                        metricConfigBuilder.setMetric((MetricProto) metricBuilder.build());
                        return dataPlaneSignals.logMetric(metricConfigBuilder.build());
                    }
                    return ImmediateFuture.NULL;
                }
                return ImmediateFuture.NULL;

            case 2:
                CacheSession activeSession = (CacheSession) this.payload;
                if (activeSession.isEnabled()) {
                    CacheLoader pendingLoader = activeSession.loader;
                    // Clearing the flag with getAndSet(false) means that, for each time the flag
                    // is set, only one caller schedules the kind 1 reset.
                    if (!pendingLoader.cleanupPending.getAndSet(false)) {
                        return ImmediateFuture.NULL;
                    }
                    FlashTransitions.submitAsync(new CacheLoadTask(pendingLoader, 1), pendingLoader.executor);
                }
                return ImmediateFuture.NULL;

            case 3:
                HotRodStorage hotRodStorage = (HotRodStorage) ((StorageInitializer) this.payload).storageProvider.get();
                return ImmediateFuture.NULL;

            case 4:
                return ((PendingOperation) this.payload).execute();

            case 5:
                Object source = this.payload;
                AsyncFunction transform = TraceWrappers.wrapFunction(new DispatchFunction(source, 8));
                ListenableFuture inputResult = ((FileBackedStore) source).uriFuture;
                // The URI future is transformed on the store's executor, and the result is wrapped
                // by FlashTransitions.nonCancellable.
                return FlashTransitions.nonCancellable(FutureTransforms.transformAsync(inputResult, transform, ((FileBackedStore) source).executor));

            case 6:
                Object store = this.payload;
                // getDoneValue expects uriFuture to be complete already.
                Uri uri = (Uri) FlashTransitions.getDoneValue(((FileBackedStore) store).uriFuture);
                ListenableFuture result;
                try {
                    result = FlashTransitions.immediateFuture(((FileBackedStore) store).read(uri));
                } catch (IOException e) {
                    // Without a migration, and for a FatalStoreException thrown directly or as the
                    // cause, the read failure is passed through unchanged.
                    if (!((FileBackedStore) store).migration.isPresent()) {
                        result = FlashTransitions.immediateFailedFuture(e);
                    } else if ((e instanceof FatalStoreException) || (e.getCause() instanceof FatalStoreException)) {
                        result = FlashTransitions.immediateFailedFuture(e);
                    } else {
                        Object migration = ((FileBackedStore) store).migration.get();
                        // unreadable stored data: start again from the migration's data
                        if (e.getCause() instanceof MalformedDataException) {
                            result = FutureTransforms.transformAsync(FlashTransitions.immediateFuture(((Migration) migration).initialData), TraceWrappers.wrapFunction(new DispatchFunction(store, 6)), ((FileBackedStore) store).executor);
                            DispatchFunction fallback = new DispatchFunction(e, 13);
                            Executor executor = DirectExecutor.INSTANCE;
                            // If processing the initial data fails with an IOException, the
                            // fallback receives the original read exception.
                            result = FutureTransforms.catchingAsync(result, IOException.class, fallback, executor);
                        } else {
                            result = FlashTransitions.immediateFailedFuture(e);
                        }
                        // Every migration path, whether recovering or failing, is then passed
                        // through the same follow-up function on the store's executor.
                        result = FutureTransforms.transformAsync(result, TraceWrappers.wrapFunction(new DispatchFunction(store, 7)), ((FileBackedStore) store).executor);
                    }
                }
                return result;

            default:
                // Here the payload must itself be a ListenableFuture, which is returned as is.
                return (ListenableFuture) this.payload;
        }
    }
}
