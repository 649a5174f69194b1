/*
 * Holds one snapshot request: the account, the package set and the flags are fixed at
 * construction, and two fields stay mutable.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * One request for a flag snapshot of a Phenotype client: for which account and packages, and
 * whether it is served synchronously and refreshes the cache; the package request it reads for,
 * and the flag values it last read.
 */
public final class SnapshotState {
    public final ClientConfig store;
    public final String accountName;
    public final boolean synchronous;
    public final boolean updateCache;
    public final Set packageNames;
    /**
     * request is a plain field set after construction. mergedFlags is volatile, so a map written
     * on one thread is seen whole by readers on other threads.
     */
    public FlagRequest request;
    public volatile Map mergedFlags;

    public SnapshotState(ClientConfig store, String accountName, boolean synchronous, boolean updateCache,
            Set packageNames) {
        this.store = store;
        this.accountName = accountName;
        this.synchronous = synchronous;
        this.updateCache = updateCache;
        this.packageNames = packageNames;
    }
}
