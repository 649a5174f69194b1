/*
 * Keeps at most ten strings: adding to a full list first drops the oldest entry.
 */
package unnamed;

import java.util.LinkedList;

public final class BoundedStringList extends LinkedList<String> {
    private static final int MAX_LOGS = 10;

    @Override
    public final boolean add(String str) {
        if (size() >= MAX_LOGS) {
            removeFirst();
        }
        return super.add(str);
    }
}
