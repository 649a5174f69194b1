/*
 * Only holds its Target. Holders call dispatch on target directly with an event and its payload.
 */
package unnamed;

/** Hands state events and their payloads on to its target. */
public final class StateForwarder {
    public final Target target;

    public StateForwarder(Target target) {
        this.target = target;
    }

    /** Where the state events go. */
    public interface Target {
        void dispatch(StateEvent event, EventPayload payload);
    }
}
