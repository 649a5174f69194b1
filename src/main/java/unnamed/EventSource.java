package unnamed;

/** The source an event is delivered from, as {@link EventForwarder} hands it on. */
public interface EventSource {}
