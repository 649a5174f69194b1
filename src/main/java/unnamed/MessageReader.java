package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

/**
 * Reads a stream's messages and hands them to its listener, at most as many as have been asked
 * for ({@link #pendingDeliveries}).
 */
public final class MessageReader {
    private final Queue<Object> messages = new ArrayDeque<>();
    private final Consumer<Object> listener;
    private boolean closed;
    /** How many more messages the listener asked for. */
    public long pendingDeliveries;

    public MessageReader(Consumer<Object> listener) {
        this.listener = listener;
    }

    /** Queues a message read from the stream and delivers what is asked for. */
    public synchronized void add(Object message) {
        messages.add(message);
        deliver();
    }

    /** Hands queued messages to the listener while some are asked for. */
    public synchronized void deliver() {
        while (!closed && pendingDeliveries > 0 && !messages.isEmpty()) {
            pendingDeliveries--;
            listener.accept(messages.poll());
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void close() {
        closed = true;
        messages.clear();
    }
}
