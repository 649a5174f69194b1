/*
 * Gathers reasons into a set and copies them out; build can be called again after more reasons are
 * added.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the reasons (by number) why the running VPN no longer matches what the network and
 * the user's settings ask for; each reason is kept once, in the order first added.
 */
public final class RestrictionBuilder {
    /**
     * Adding 3, 1, 3 keeps just 3, 1.
     */
    private final Set<Integer> reasons = new LinkedHashSet<>();

    public void addReason(int reason) {
        reasons.add(reason);
    }

    public ImmutableSet build() {
        return ImmutableSet.copyOf(reasons);
    }
}
