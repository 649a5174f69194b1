/*
 * Bounds compare through Comparable; two private sentinel bounds sit below and above every value,
 * and ALL pairs them.
 */
package unnamed;

/**
 * A half-open range of comparable values, from lower (included) to upper (excluded); it is empty
 * when lower is not below upper. {@link #ALL} holds every value.
 */
public final class ValueRange {
    private static final Comparable BELOW_ALL = new Sentinel(-1);
    private static final Comparable ABOVE_ALL = new Sentinel(1);
    public static final ValueRange ALL = new ValueRange(BELOW_ALL, ABOVE_ALL);

    public final Comparable lower;
    public final Comparable upper;

    public ValueRange(Comparable lower, Comparable upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @SuppressWarnings("unchecked")
    public boolean isEmpty() {
        // For ALL, BELOW_ALL.compareTo(ABOVE_ALL) gives -1, so ALL is not empty; a range from 5 to
        // 5 gives 0 and is empty.
        return lower.compareTo(upper) >= 0;
    }

    @Override
    public boolean equals(Object other) {
        // Sentinels do not override equals, so each one matches only itself, by identity.
        return other instanceof ValueRange
                && lower.equals(((ValueRange) other).lower)
                && upper.equals(((ValueRange) other).upper);
    }

    @Override
    public int hashCode() {
        return lower.hashCode() * 31 + upper.hashCode();
    }

    @Override
    public String toString() {
        // Sentinel bounds print as infinities, so ALL prints as "[-inf..+inf)".
        return "[" + (lower == BELOW_ALL ? "-inf" : lower) + ".." + (upper == ABOVE_ALL ? "+inf" : upper) + ")";
    }

    private static final class Sentinel implements Comparable {
        private final int side;

        Sentinel(int side) {
            this.side = side;
        }

        @Override
        public int compareTo(Object other) {
            // A sentinel compares equal only to itself; against anything else the lower one
            // reports -1 and the upper one 1.
            return other == this ? 0 : side;
        }
    }
}
