package unnamed;

/**
 * Marks the handlers that take the data plane's events for a tunnel, each for its own kind of
 * event.
 */
public interface EventDispatcher {
}
