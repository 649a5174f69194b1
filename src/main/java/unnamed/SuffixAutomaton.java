/*
 * Holds the tree root and the active point of a suffix-tree build over a fixed symbol array.
 * resetState moves to the next shorter suffix, and extendState walks down until the matched length
 * ends inside one edge.
 */
package unnamed;

/**
 * Ukkonen's suffix tree over a sequence of symbols, built one symbol at a time by its caller: the
 * active point is current (a node), position (the symbol index naming the active edge) and matched
 * (how far along that edge), and remaining counts the suffixes still to insert.
 */
public final class SuffixAutomaton {
    public final int[] symbols;
    public final SuffixState root = new SuffixState(-1, -1);
    public SuffixState current = root;
    public int position;
    public int matched;
    public int remaining;

    public SuffixAutomaton(int[] symbols) {
        this.symbols = symbols;
    }

    private static int edgeLength(SuffixState state) {
        return state.end - state.start + 1;
    }

    /** Walks down the tree while the matched length covers the whole active edge. */
    public void extendState() {
        while (matched > 0) {
            // Needs a child that starts with symbols[position] whenever matched > 0; a missing
            // child gives null here and a NullPointerException below.
            SuffixState edge = (SuffixState) current.transitions.get(symbols[position]);
            int length = edgeLength(edge);
            if (matched < length) {
                return;
            }
            // Example: matched 5 over an edge of length 3 moves to the child, position grows by 3
            // and matched drops to 2.
            current = edge;
            position += length;
            matched -= length;
        }
    }

    /** Moves the active point to the next shorter suffix after one was inserted. */
    public void resetState() {
        if (current == root) {
            if (matched > 0) {
                // At the root the next suffix starts one symbol later, so the edge start moves
                // right and the match shortens by one.
                matched--;
                position++;
            }
        } else {
            current = current.link != null ? current.link : root;
        }
        extendState();
    }

    /** Whether symbols[firstStart..firstEnd] and symbols[secondStart..secondEnd] are the same. */
    public boolean matches(int firstStart, int firstEnd, int secondStart, int secondEnd) {
        // Bounds are inclusive; unequal lengths, or any index outside the array, give false before
        // any symbol is compared.
        if (firstEnd - firstStart != secondEnd - secondStart || firstStart < 0 || secondStart < 0
                || firstEnd >= symbols.length || secondEnd >= symbols.length) {
            return false;
        }
        for (int i = 0; i <= firstEnd - firstStart; i++) {
            if (symbols[firstStart + i] != symbols[secondStart + i]) {
                return false;
            }
        }
        return true;
    }
}
