package unnamed;

/**
 * The object of a tunnel message sent when an asynchronous action has finished; the handler
 * applies its outcome to the session on the handler thread.
 */
public interface AsyncActionCompletedMessage {
    void apply(ProbeSession session);
}
