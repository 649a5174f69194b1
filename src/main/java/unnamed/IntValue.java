/*
 * Wraps one int with equality by value.
 */
package unnamed;

/** An int provided as a bound value. */
public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntValue && ((IntValue) other).value == value;
    }

    @Override
    public int hashCode() {
        // The int itself is the hash, so equal values give equal hashes: 7 hashes to 7.
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
