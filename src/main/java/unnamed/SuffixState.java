/*
 * A mutable tree node: start may change later, but end is fixed at construction, and children live
 * in an untyped HashMap keyed by boxed symbols.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of the suffix tree: its edge label is symbols[start..end] (end 1 << 30 while the edge is
 * open), its children keyed by first symbol, and its suffix link.
 */
public final class SuffixState {
    public int start;
    public final int end;
    public SuffixState link;
    public final Map transitions = new HashMap();

    public SuffixState(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
