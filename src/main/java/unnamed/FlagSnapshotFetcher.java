/*
 * Loads a flag map for one request. It first reads a config snapshot, cached per holder in
 * direct-boot mode and re-read otherwise, and decides from it whether a shared storage file may be
 * used. When the shared path gives null, it falls back to the request's own stored snapshot, and
 * that choice then supplies the token and the returned map. On a non-empty merge it records the
 * merged flags on the shared SnapshotState, registers handles in SnapshotRegistry by account and
 * by package, and posts tasks to the store's executor. An empty merge returns an empty map.
 * Separately, it may start a refresh of the shared config.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class FlagSnapshotFetcher
        implements ValueSource {

    /**
     * Supplies the request and store, receives the merged flags, and is passed to each
     * TaskDispatcher posted below.
     */
    public final SnapshotState requestState;

    @Override
    public final Object create() {
        // Disk writes are allowed for the rest of the call; the returned old policy is put back
        // after a snapshot has been chosen.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
        ByteString emptyBytes = ByteString.EMPTY;
        int defaultSize = ImmutableList.SIZE_HINT;
        ImmutableList emptyList = ImmutableList.of();
        SnapshotState snapshotState = requestState;
        FlagRequest request = snapshotState.request;
        ConfigHolder4 configHolder = request.clientConfig.configHolder;
        ConfigSnapshot cachedConfig;
        boolean safeToLoad;
        ByteString storageKey;
        String subdirectory;
        List allowedPackages;
        List blockedPackages;
        // Direct-boot requests read the config at most once per holder and then reuse it; other
        // requests call readSharedConfig on every call.
        if (request.directBoot) {
            cachedConfig = configHolder.cachedConfig;
            if (cachedConfig == null) {
                // Double-checked under ConfigHolder4.LOCK so that concurrent callers parse the
                // file only once.
                synchronized (ConfigHolder4.LOCK) {
                    cachedConfig = configHolder.cachedConfig;
                    if (cachedConfig == null) {
                        cachedConfig = ConfigSnapshot.DEFAULT;
                        ProtoRequestOptions options = ProtoRequestOptions.forMessage(cachedConfig);
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                        // Disk reads are allowed only for this parse; finally puts the previous
                        // policy back even if parsing throws.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().build());
                        try {
                            // On an IOException, ConfigSnapshot.DEFAULT stays in cachedConfig and
                            // is cached below, so later calls on this holder do not retry the
                            // read.
                            cachedConfig = (ConfigSnapshot)
                                    ((ProtoFileStorage) configHolder.parserProvider.create())
                                    .parse(configHolder.path, options);
                        } catch (IOException e) { // pass
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        configHolder.cachedConfig = cachedConfig;
                    }
                }
            }
            // Both conditions are needed: an enabled config whose modes lack PROCESS_STABLE still
            // falls back to the stored snapshot.
            safeToLoad = cachedConfig.sharedStorageEnabled
                    && new ListAdapter(cachedConfig.modes, ConfigSnapshot.MODE_CONVERTER).contains(ConsistencyLevel.PROCESS_STABLE);
            storageKey = cachedConfig.storageKey;
            subdirectory = cachedConfig.subdirectory;
            allowedPackages = cachedConfig.allowedPackages;
            blockedPackages = cachedConfig.blockedPackages;
        } else {
            ConfigSnapshot s = configHolder.readSharedConfig();
            safeToLoad = s.sharedStorageEnabled
                    && new ListAdapter(s.modes, ConfigSnapshot.MODE_CONVERTER).contains(ConsistencyLevel.PROCESS_STABLE);
            storageKey = s.storageKey;
            subdirectory = s.subdirectory;
            allowedPackages = s.allowedPackages;
            blockedPackages = s.blockedPackages;
        }
        // Null means fall back to the request's stored snapshot. SnapshotBundle.EMPTY means take
        // the shared path with no data and skip that fallback.
        SnapshotBundle sharedFileSnapshot = null;
        if (safeToLoad) {
            // An empty storage key turns off the shared file even when loading is allowed.
            if (storageKey.size() == 0) {
                sharedFileSnapshot = null;
            } else {
                // Only the part before "#" is matched against the package lists.
                String managedPackageName = request.packageName;
                int defaultValue = PhenotypeUtils.DEFAULT_FLAGS;
                // For example, "pkg#suffix" is matched as "pkg". A name with no "#" that contains
                // "@" throws, and because this is outside the try below, the exception leaves
                // create.
                int poundIndex = managedPackageName.indexOf("#");
                if (poundIndex < 0) {
                    if (managedPackageName.contains("@")) {
                        throw new IllegalArgumentException("Invalid package name: ".concat(managedPackageName));
                    }
                } else {
                    managedPackageName = managedPackageName.substring(0, poundIndex);
                }
                // A non-empty allow list must contain the name, while an empty allow list admits
                // any name. The block list is checked in both cases.
                if ((!allowedPackages.isEmpty() && !allowedPackages.contains(managedPackageName))
                        || blockedPackages.contains(managedPackageName)) {
                    sharedFileSnapshot = null;
                } else {
                    try {
                        ConfigRecord applicationInfo = (ConfigRecord) request.clientConfig.appInfoSupplier.create();
                        // Missing application info yields EMPTY rather than null, so the stored
                        // snapshot is not read.
                        if (!applicationInfo.isPresent()) {
                            FlagLogger.log(Level.WARNING, request.clientConfig.executor(), "Unable to get GMS application info, using defaults.");
                            sharedFileSnapshot = SnapshotBundle.EMPTY;
                        } else {
                            Uri parse;
                            // The device-protected data dir is used only for direct-boot requests
                            // when StringUtils.supportsDirectBoot is true.
                            String dataDir = (request.directBoot && StringUtils.supportsDirectBoot()) ? ((ApplicationInfo) applicationInfo.get()).deviceProtectedDataDir : ((ApplicationInfo) applicationInfo.get()).dataDir;
                            String dirs = dataDir + File.separator + subdirectory;
                            SnapshotFileName snapshotFile = new SnapshotFileName(storageKey, request.packageName, request.storageSuffix);
                            // The path joins the data dir, the subdirectory, then the supplied
                            // directory and file name. appendEncodedPath adds it as already
                            // encoded, without escaping.
                            Uri.Builder appendEncodedPath = new Uri.Builder().scheme("file").appendEncodedPath(File.separator + dirs + File.separator + new File((String) snapshotFile.directorySupplier.create() + "/" + (String) snapshotFile.fileNameSupplier.create() + "").toString());
                            parse = appendEncodedPath.build();
                            StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().build());
                            try {
                                // A missing file or unparsable content gives null and falls back
                                // to the stored snapshot. Any other exception here or from the app
                                // info supplier reaches the outer catch and gives EMPTY.
                                sharedFileSnapshot = (SnapshotBundle) request.clientConfig.storage().parse(parse, new SnapshotReadOptions(1));
                            } catch (FileNotFoundException e2) {
                                FlagLogger.log(Level.WARNING, request.clientConfig.executor(), "Shared storage file not found for %s", request.packageName);
                                sharedFileSnapshot = null;
                            } catch (InvalidProtocolException e) {
                                FlagLogger.logWithCause(Level.SEVERE, request.clientConfig.executor(), e, "Failed to parse snapshot from shared storage for %s", request.packageName);
                                sharedFileSnapshot = null;
                            } finally {
                                StrictMode.setThreadPolicy(oldPolicy);
                            }
                        }
                    } catch (Exception e) {
                        FlagLogger.logWithCause(Level.WARNING, request.clientConfig.executor(), e, "Failed to read shared file for %s", request.packageName);
                        sharedFileSnapshot = SnapshotBundle.EMPTY;
                    }
                }
            }
        }
        // After this if/else, sharedFileSnapshot is non-null only when the stored snapshot was not
        // read, and later steps choose the source by testing storedSnapshot.
        FlagSnapshotData storedSnapshot = null;
        if (sharedFileSnapshot == null) {
            int eventBase = FlagDiagnostics.EVENT_BASE;
            FlagDiagnostics.log(14903854);
            try {
                // An IOException or RuntimeException while reading falls back to
                // FlagSnapshotData.DEFAULT.
                storedSnapshot = (FlagSnapshotData) request.clientConfig.storage().parse(request.snapshotUri, ProtoRequestOptions.forMessage(FlagSnapshotData.DEFAULT));
                FlagPreconditions.checkState(storedSnapshot != null);
                sharedFileSnapshot = null;
            } catch (IOException | RuntimeException e) {
                FlagLogger.log(Level.INFO, request.clientConfig.executor(), "Unable to retrieve flag snapshot for %s, using defaults.", request.packageName);
                storedSnapshot = FlagSnapshotData.DEFAULT;
                FlagPreconditions.checkState(storedSnapshot != null);
                sharedFileSnapshot = null;
            }
        } else {
            int eventBase = FlagDiagnostics.EVENT_BASE;
            FlagDiagnostics.log(14903855);
            // Only invokes the startup task supplier; the returned future is not awaited here.
            ListenableFuture call = (ListenableFuture) request.clientConfig.startupTask.create();
            FlagPreconditions.checkState(true);
        }
        // Puts back the policy saved on entry.
        StrictMode.setThreadPolicy(policy);
        // Refresh the shared config once it is more than a day old.
        ConfigHolder4 refreshHolder = requestState.store.configHolder;
        // Skipped for restricted contexts and for the one excluded package name. Example: if the
        // last update was 25 hours ago, lastUpdateMillis plus 24 hours is one hour in the past, so
        // a sync starts; at 23 hours it does not.
        if (!ContextChecks.isRestricted(refreshHolder.context)
                && !refreshHolder.context.getPackageName().equals("com.google.android.gms")
                && refreshHolder.readSharedConfig().lastUpdateMillis + TimeUnit.HOURS.toMillis(24L) < System.currentTimeMillis()) {
            Executor scheduledExecutor = (Executor) refreshHolder.executorSupplier.create();
            // The sync future is not awaited; ConfigHolderCallback is run on the supplied executor
            // once it completes.
            FlashTransitions.addListener(FluentFuture.from((ListenableFuture) refreshHolder.syncSupplier.create()),
                    new ConfigHolderCallback(refreshHolder, 3), scheduledExecutor);
        } else {
            ListenableFuture done = ImmediateFuture.NULL;
        }
        ImmutableMap messageMap;
        // An empty merge posts task 14 and returns an empty map without recording or registering
        // anything.
        if (SnapshotMerger.merge(storedSnapshot, sharedFileSnapshot).isEmpty()) {
            Executor executor = requestState.store.executor();
            TaskDispatcher emptyTask = new TaskDispatcher(requestState, 14);
            executor.execute(emptyTask);
            messageMap = ImmutableMap.of();
        } else {
            // Merges again and stores the result on requestState before task 15 or any later task
            // is posted.
            requestState.mergedFlags = SnapshotMerger.merge(storedSnapshot, sharedFileSnapshot);
            Executor executor2 = requestState.store.executor();
            TaskDispatcher updateTask = new TaskDispatcher(requestState, 15);
            executor2.execute(updateTask);
            FlagPreconditions.reset();
            ByteString tokenBytes;
            // The token comes from the stored snapshot when one was read, and otherwise from the
            // shared bundle's metadata.
            if (storedSnapshot != null) {
                tokenBytes = storedSnapshot.tokenBytes;
            } else {
                tokenBytes = sharedFileSnapshot.metadata.tokenBytes;
            }
            Set set = requestState.packageNames;
            String accountName = requestState.accountName;
            // getAndSet lets only the first caller that finds the flag unset register the
            // listener, and only when there are package names.
            if (!set.isEmpty() && !SnapshotRegistry.listenerRegistered.getAndSet(true)) {
                ListenerSupport.register(SnapshotRegistry.listener);
            }
            TokenBundle protoRequestOptions = new TokenBundle("", tokenBytes.toByteArray(), TokenBundle.EMPTY_ARRAYS, TokenBundle.EMPTY_ARRAYS, TokenBundle.EMPTY_ARRAYS, TokenBundle.EMPTY_ARRAYS, null, null, null, null);
            SnapshotHandle snapshotHandle = new SnapshotHandle(protoRequestOptions, accountName);
            // One handle per account: a later call for the same account replaces the earlier
            // entry.
            SnapshotRegistry.snapshotsByAccount.put(accountName, snapshotHandle);
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                String packageName = (String) iterator.next();
                ConcurrentMap concurrentMap = SnapshotRegistry.snapshotsByPackage;
                // A package's first handle is stored as a singleton set. Later handles rebuild an
                // immutable set holding the existing handles plus the new one.
                Set existing = (Set) concurrentMap.putIfAbsent(packageName, ImmutableSet.of(snapshotHandle));
                if (existing != null) {
                    ImmutableSet.Builder setBuilder = ImmutableSet.builder();
                    setBuilder.addAll(existing);
                    setBuilder.add(snapshotHandle);
                    concurrentMap.put(packageName, setBuilder.build());
                }
            }
            Executor executor3 = requestState.store.executor();
            TaskDispatcher execution = new TaskDispatcher(requestState, 16);
            executor3.execute(execution);
            if (storedSnapshot != null) {
                // The stored snapshot path delegates to FlagRequest.toFlagMap. The shared path
                // builds the map from the table entries.
                messageMap = FlagRequest.toFlagMap(storedSnapshot);
            } else {
                SnapshotTable table = sharedFileSnapshot.table;
                int entryCount = table.entries.size();
                ImmutableCollection database = table.entries;
                ImmutableMap.Builder builder = ImmutableMap.builder();
                Iterator it = database.iterator();
                while (it.hasNext()) {
                    SnapshotEntry entry = (SnapshotEntry) it.next();
                    builder.put(entry.name(), entry.value());
                }
                // Three reserved keys, taken from the bundle metadata and snapshot token, are
                // added after the entries.
                builder.put("__phenotype_server_token", sharedFileSnapshot.metadata.serverToken);
                builder.put("__phenotype_snapshot_token", sharedFileSnapshot.snapshotToken());
                builder.put("__phenotype_configuration_version", sharedFileSnapshot.metadata.configurationVersion);
                messageMap = builder.build();
            }
        }
        return messageMap;
    }

    public FlagSnapshotFetcher(SnapshotState a) {
        this.requestState = a;
    }
}
