/*
 * Wraps a boolean as a boxed Boolean in a ConfigRecord through ConfigRecord.of. The class has no
 * instances.
 */
package unnamed;

/** Makes the present values that hold a VPN detail flag, for {@link NetworkConfig}'s defaults. */
public final class StateHolders {
    private StateHolders() {
    }

    /** A present value holding the flag. */
    public static ConfigRecord of(boolean value) {
        return ConfigRecord.of(Boolean.valueOf(value));
    }
}
