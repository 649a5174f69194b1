/*
 * Tracks the effects still running for one fragment operation, and the action to run once the last
 * of them ends.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A fragment operation waiting for its special effects to end. */
public final class EffectOperation {
    public final EffectsController controller;
    /**
     * Filled by Effect's constructor and emptied by EffectsController.completeEffect, which is why
     * it is package-private.
     */
    final Set<Effect> pending = new HashSet<>();
    final Runnable onComplete;

    public EffectOperation(EffectsController controller, Runnable onComplete) {
        this.controller = controller;
        this.onComplete = onComplete;
    }
}
