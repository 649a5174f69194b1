package unnamed;

/** Where the results of the rules of a {@link SignalTracker} go; handed to every rule it builds. */
public interface MessageHandlerCallback {
}
