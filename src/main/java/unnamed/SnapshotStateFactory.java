/*
 * Keeps a client config, an account name, two flags and a package set, and builds a new
 * SnapshotState from them on each create call. Nothing is cached, so every call returns a distinct
 * object.
 */
package unnamed;

import java.util.Set;

public final class SnapshotStateFactory
        implements ValueSource {

    public final ClientConfig store;
    public final String accountName;
    public final boolean synchronous;
    public final boolean updateCache;
    public final Set packageNames;

    @Override
    public final Object create() {
        return new SnapshotState(store, accountName, synchronous, updateCache, packageNames);
    }

    public SnapshotStateFactory(ClientConfig a, String b, boolean c, boolean d, Set e) {
        this.store = a;
        this.accountName = b;
        this.synchronous = c;
        this.updateCache = d;
        this.packageNames = e;
    }
}
