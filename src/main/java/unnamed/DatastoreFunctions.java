/*
 * Holds functions on read values; TO_DISALLOWED copies the bypass list into an immutable set.
 */
package unnamed;

import java.util.function.Function;

/** Functions applied to values read from the app's stores. */
public final class DatastoreFunctions {
    /** The user's bypass settings to the set of packages they keep off the VPN. */
    public static final Function TO_DISALLOWED =
            settings -> ImmutableSet.copyOf((Iterable) ((VpnBypassSettings) settings).bypassList);

    private DatastoreFunctions() {
    }
}
