/*
 * Implements BridgeCallback with empty bodies, so it can be passed wherever a callback is required
 * but no outcome is needed. The supplier creates a new instance on each get instead of handing out
 * a shared one.
 */
package unnamed;

import java.util.function.Supplier;

/** A Bridge callback that ignores every outcome, for requests made without one. */
public final class NoOpResult implements BridgeCallback {
    /** Supplies a new callback that ignores every outcome. */
    public static final Supplier<BridgeCallback> supplier = NoOpResult::new;

    @Override
    public void onError(String errorReason) {}

    @Override
    public void onConnected() {}

    @Override
    public void onDisconnected() {}
}
