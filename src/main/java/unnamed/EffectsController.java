/*
 * Completes effects, and runs an operation's completion action when its last pending effect is
 * removed.
 */
package unnamed;

/** Runs the special effects (animations, transitions) of fragment operations. */
public final class EffectsController {

    /** Marks the effect done; its operation completes once it has no effect left. */
    public void completeEffect(Effect effect) {
        EffectOperation operation = effect.operation;
        // remove gives false for an effect already completed, so repeating the call does not run
        // onComplete again; for example, with two effects onComplete runs on the second completion
        // only.
        if (operation.pending.remove(effect) && operation.pending.isEmpty()) {
            operation.onComplete.run();
        }
    }
}
