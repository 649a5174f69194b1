/*
 * Two functions for mapping optional values in the Bridge enable handler: one reads the
 * user-triggered flag of enable arguments, the other tells whether scheduled work finished with an
 * error.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.function.Function;

/** Functions the Bridge enable handler maps the VNM state's optional values with. */
public final class OptionalMappers {
    private OptionalMappers() {}

    /** Whether a pending enable request was made by the user. */
    public static final Function<EnableBridgeArgs, Boolean> userTriggered = args -> args.isUserTriggered;

    /** Whether the running Wormhole's scheduled work has ended with a failure. */
    public static final Function<Object, Boolean> hasErrors = work -> {
        // Anything that is not a Future, including null, counts as no errors.
        if (!(work instanceof Future)) {
            return false;
        }
        Future<?> future = (Future<?>) work;
        // Work still running, or cancelled, is not treated as a failure.
        if (!future.isDone() || future.isCancelled()) {
            return false;
        }
        try {
            // On a done future get returns at once; if the work threw, get throws
            // ExecutionException, which makes the answer true.
            future.get();
            return false;
        } catch (Exception e) {
            return true;
        }
    };
}
