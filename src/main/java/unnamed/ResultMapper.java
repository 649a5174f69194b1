/*
 * A function that ignores its input and always returns the value it was built with, whatever the
 * kind.
 */
package unnamed;

import java.util.function.Function;

/**
 * Maps a loaded result to the value a VPN change was made with. Kind 8 gives the disallowed
 * (bypassing) packages the VPN was re-established with, once the settings they go to are stored.
 */
public final class ResultMapper implements Function {
    private final Object value;
    private final int kind;

    public ResultMapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object apply(Object loaded) {
        // The loaded result is dropped; only the stored value passes on.
        return value;
    }
}
