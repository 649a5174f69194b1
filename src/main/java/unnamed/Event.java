/*
 * Pairs an event with a context fixed at construction. Both context and its mode are final, so an
 * event's path cannot change after it is queued.
 */
package unnamed;

/**
 * An event held in the EventQueue ring buffer; its context's mode says whether it takes the fast
 * path (mode 1, counted apart) or the normal one (mode 0).
 */
public final class Event {
    /** How an event is handled. */
    public static final class EventContext {
        public final int mode;

        public EventContext(int mode) {
            this.mode = mode;
        }
    }

    public final EventContext context;

    public Event(EventContext context) {
        this.context = context;
    }
}
