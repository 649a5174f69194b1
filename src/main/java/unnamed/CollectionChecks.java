/*
 * Returns the count it validates so it can be used inline. The name only shapes the message: -1
 * for "size" gives "size cannot be negative but was: -1", while 0 passes.
 */
package unnamed;

/** Checks on sizes and counts given to collections. */
public final class CollectionChecks {

    private CollectionChecks() {}

    /** Returns the value if it is zero or more; otherwise throws naming it. */
    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
