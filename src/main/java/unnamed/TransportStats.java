/*
 * Lock-free counters for one transport. Each report method adds one to an AtomicLong, and the
 * message reports also stamp the time from the injected TimeProvider into a volatile field.
 * Because nothing is locked across fields, toString reads each value separately and may combine
 * numbers taken at different moments.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Counts a transport's calls and messages and when they last happened. */
public final class TransportStats {

    /**
     * A tracer factory built on the system clock; it does not depend on any TransportStats
     * instance.
     */
    public static final TracerFactory DEFAULT_FACTORY = new TracerFactory(TimeProvider.SYSTEM);

    private final TimeProvider timeProvider;
    private final AtomicLong callsStarted = new AtomicLong();
    private final AtomicLong callsSucceeded = new AtomicLong();
    private final AtomicLong callsFailed = new AtomicLong();
    private final AtomicLong messagesSent = new AtomicLong();
    private final AtomicLong messagesReceived = new AtomicLong();
    /**
     * Zero until the first message is reported; volatile so readers on other threads see the
     * latest stamp.
     */
    private volatile long lastMessageSentTimeNanos;
    private volatile long lastMessageReceivedTimeNanos;

    public TransportStats(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public void reportCallStarted() {
        callsStarted.incrementAndGet();
    }

    /**
     * The outcome picks the counter; for example, reportCallEnded(false) adds one to callsFailed
     * and leaves callsSucceeded unchanged.
     */
    public void reportCallEnded(boolean success) {
        (success ? callsSucceeded : callsFailed).incrementAndGet();
    }

    public void reportMessageSent() {
        messagesSent.incrementAndGet();
        // The count and the time are written separately, so a concurrent reader may see the new
        // count with the old time.
        lastMessageSentTimeNanos = timeProvider.currentTimeNanos();
    }

    public void reportMessageReceived() {
        messagesReceived.incrementAndGet();
        lastMessageReceivedTimeNanos = timeProvider.currentTimeNanos();
    }

    @Override
    public String toString() {
        return "TransportStats{started=" + callsStarted + ", succeeded=" + callsSucceeded + ", failed="
                + callsFailed + ", sent=" + messagesSent + ", received=" + messagesReceived
                + ", lastSentNanos=" + lastMessageSentTimeNanos + ", lastReceivedNanos="
                + lastMessageReceivedTimeNanos + "}";
    }
}
