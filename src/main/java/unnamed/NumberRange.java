/*
 * A NumberSequence with step 1. With that step, last always equals endInclusive, so new
 * NumberRange(3, 7) prints 3..7 and new NumberRange(5, 2) prints 5..2.
 */
package unnamed;

/** The ints from first to last, both included, by steps of one. */
public final class NumberRange extends NumberSequence {

    public NumberRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
