/*
 * The lambda keeps no state, so one shared instance serves every caller; because it is raw, it
 * yields Object.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Shared callables that produce no value.
 */
public final class VoidCallables {
    /** Returns null, for combiners that only wait for their inputs. */
    public static final Callable RETURN_NULL = () -> null;

    private VoidCallables() {
    }
}
