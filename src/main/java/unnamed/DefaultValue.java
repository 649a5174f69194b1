/*
 * A singleton marker for a binding that has no configured value; it is meant to be compared by
 * identity.
 */
package unnamed;

/**
 * The value of a binding that has no configured value.
 */
public final class DefaultValue {
    public static final DefaultValue INSTANCE = new DefaultValue();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private DefaultValue() {
    }
}
