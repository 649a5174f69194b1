/*
 * Wraps the set of contributions to one set binding, keeping the set it was given rather than a
 * copy.
 */
package unnamed;

import java.util.Set;

/**
 * The contributions to a set binding.
 */
public final class MultibindingSet {
    public final Set contributions;

    public MultibindingSet(Set contributions) {
        this.contributions = contributions;
    }
}
