/*
 * Only holds the target; Target.deliver receives each payload together with the source it came
 * from.
 */
package unnamed;

/** Hands events from a source on to its target. */
public final class EventForwarder {
    public final Target target;

    public EventForwarder(Target target) {
        this.target = target;
    }

    /** Where the events go. */
    public interface Target {
        void deliver(EventSource source, EventPayload payload);
    }
}
