package unnamed;

/** The payload of an event handed on by {@link EventForwarder} and {@link StateForwarder}. */
public interface EventPayload {}
