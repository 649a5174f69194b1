/*
 * Holds one VcnContext for a connection watcher, fixed when it is built.
 */
package unnamed;

/** Watches a connection; its state holder keeps what is reset when the last connection goes. */
public final class Monitor {
    public final VcnContext stateHolder;

    public Monitor(VcnContext stateHolder) {
        this.stateHolder = stateHolder;
    }
}
