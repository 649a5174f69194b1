/*
 * A predicate over Network objects that only kind 1 can pass. Kind 1 asks BuildInfo2 whether the
 * network has access.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import java.util.function.Predicate;

/**
 * Tests a {@link Network}; kind 1 (the kind the tunnel's IP rotation check uses) passes a network
 * that has internet access.
 */
public final class NetworkAccessPredicate implements Predicate {
    private final Context context;
    private final int kind;

    public NetworkAccessPredicate(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object network) {
        // Any other kind always fails, before the cast is reached. For kind 1, a non-Network
        // argument throws ClassCastException.
        return kind == 1 && BuildInfo2.hasNetworkAccess(context, (Network) network);
    }
}
