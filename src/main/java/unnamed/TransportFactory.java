/*
 * The factory a channel uses to make transports, to share a scheduler among them and to release
 * shared resources once every transport is down.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.concurrent.ScheduledExecutorService;

/** Makes client transports to addresses, and holds what they share. */
public interface TransportFactory {

    /**
     * TransportChannel calls this once per channel, passing the channel's authority and an empty
     * attribute set.
     */
    ClientTransport createStream(SocketAddress address, TransportOptions options, TransportLogger logger);

    /** The timer the factory's transports schedule on. */
    ScheduledExecutorService getScheduler();

    /** Lets go of what the factory holds; its transports must be shut down first. */
    void close();
}
