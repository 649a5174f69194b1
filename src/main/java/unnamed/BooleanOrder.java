/*
 * Compares Booleans by mapping true to trueValue and false to 0.
 */
package unnamed;

import java.util.Comparator;

/** Orders booleans with one of the two values first. */
public enum BooleanOrder implements Comparator<Boolean> {
    TRUE_FIRST(1),
    FALSE_FIRST(-1);

    private final int trueValue;

    BooleanOrder(int trueValue) {
        this.trueValue = trueValue;
    }

    @Override
    public int compare(Boolean a, Boolean b) {
        int aVal = a ? trueValue : 0;
        int bVal = b ? trueValue : 0;
        // TRUE_FIRST with (true, false) gives 0 - 1 = -1, so true sorts first; FALSE_FIRST gives 0
        // - (-1) = 1; null arguments throw on unboxing.
        return bVal - aVal;
    }
}
