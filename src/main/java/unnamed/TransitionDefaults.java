package unnamed;

/**
 * Defaults of view transitions.
 */
public final class TransitionDefaults {
    /** No transition flags. */
    public static final int DEFAULT_FLAGS = 0;

    private TransitionDefaults() {
    }
}
