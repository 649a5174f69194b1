/*
 * Holds one step's state, depth and unit bounds in final fields set by the constructor, so a frame
 * never changes once it is built.
 */
package unnamed;

/**
 * A step of the search for repeated span names in a suffix automaton: the state reached, how many
 * times the unit [start, end] has repeated so far (depth), and the unit itself.
 */
final class Frame {
    final SuffixState node;
    final int depth;
    final int start;
    final int end;

    Frame(SuffixState node, int depth, int start, int end) {
        this.node = node;
        this.depth = depth;
        this.start = start;
        this.end = end;
    }
}
