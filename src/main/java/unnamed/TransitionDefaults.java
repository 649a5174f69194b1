/*
 * Holds one constant with no bits set; the class cannot be instantiated.
 */
package unnamed;

/**
 * Defaults of view transitions.
 */
public final class TransitionDefaults {
    public static final int DEFAULT_FLAGS = 0;

    private TransitionDefaults() {
    }
}
