/*
 * Keeps its own unmodifiable copy of the keys, so later changes to the caller's set do not change
 * what is backed up or restored.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The keys of one backup group: the settings of the group's preferences file that are saved. */
public final class BackupKeySet {
    private final Set<String> keys;

    public BackupKeySet(Set<String> keys) {
        this.keys = Collections.unmodifiableSet(new HashSet<>(keys));
    }

    public boolean contains(String key) {
        return keys.contains(key);
    }

    public Set<String> getKeys() {
        return keys;
    }
}
