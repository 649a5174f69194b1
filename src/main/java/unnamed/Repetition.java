/*
 * Immutable triple. For example, start 2, end 4 and count 3 mean the names at positions 2 and 3
 * occur three times in a row.
 */
package unnamed;

/** A unit of span names, positions [start, end), repeated count times in a row. */
final class Repetition {
    final int start;
    final int end;
    final int count;

    Repetition(int start, int end, int count) {
        this.start = start;
        this.end = end;
        this.count = count;
    }
}
