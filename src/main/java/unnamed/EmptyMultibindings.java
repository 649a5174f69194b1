/*
 * Holds one shared MultibindingSet built from an empty set, for bindings that receive no
 * contributions.
 */
package unnamed;

import java.util.Collections;

/**
 * The set binding without contributions.
 */
public final class EmptyMultibindings {
    public static final MultibindingSet INSTANCE = new MultibindingSet(Collections.emptySet());

    private EmptyMultibindings() {
    }
}
