/*
 * Passes a fixed int to the HashKey constructor; reset does nothing.
 */
package unnamed;

public final class WifiCallbackTask extends HashKey {
    public WifiCallbackTask() {
        super(-500633298);
    }

    @Override
    public final void reset() {}
}
