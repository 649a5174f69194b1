/*
 * A special effect that adds itself to its operation's pending set when it is made.
 */
package unnamed;

/** A special effect run for a fragment operation; the operation waits for it to complete. */
public class Effect {
    public final EffectOperation operation;

    public Effect(EffectOperation operation) {
        this.operation = operation;
        // Registering in the constructor means every Effect has to be completed, or completeEffect
        // never runs its operation's onComplete.
        operation.pending.add(this);
    }
}
