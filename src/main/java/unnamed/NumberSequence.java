/*
 * Stores first, step and the last value the sequence actually reaches, computed once in the
 * constructor with long arithmetic.
 */
package unnamed;

/**
 * The ints from first to last by a step; last is the last value actually reached, so
 * 1..10 by 4 has last 9.
 */
public class NumberSequence {
    public final int first;
    public final int last;
    public final int step;

    public NumberSequence(int start, int endInclusive, int step) {
        // A step of 0 would never reach the end, so it is rejected.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        this.last = lastReached(start, endInclusive, step);
        this.step = step;
    }

    private static int lastReached(int start, int end, int step) {
        // A sequence with no steps to take (start at or past end in the step's direction) keeps
        // end as last: 5..2 by 1 gives last 2.
        if (step > 0 ? start >= end : start <= end) {
            return end;
        }
        // Long arithmetic avoids overflow: MIN_VALUE to MAX_VALUE spans 2^32 - 1, and negating a
        // step of MIN_VALUE would overflow in int.
        long span = step > 0 ? (long) end - start : (long) start - end;
        long stride = step > 0 ? step : -(long) step;
        long rest = span % stride;
        // Going down from 10 to 1 by -4: span 9, stride 4, rest 1, so last is 1 + 1 = 2, matching
        // the values 10, 6, 2.
        return (int) (step > 0 ? end - rest : end + rest);
    }
}
