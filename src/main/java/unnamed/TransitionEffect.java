/*
 * Passes its operation straight to Effect and adds no behaviour of its own.
 */
package unnamed;

/** A transition run as a special effect for a fragment operation. */
public final class TransitionEffect extends Effect {

    public TransitionEffect(EffectOperation operation) {
        super(operation);
    }
}
