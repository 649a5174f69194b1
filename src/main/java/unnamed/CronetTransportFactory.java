/*
 * Creates client transports that share one Cronet engine holder, one executor and one stats
 * object, all fixed at construction. A shared timer service is taken in the constructor and handed
 * back in close, so the two must be paired. Each call to createStream builds a new
 * CronetClientTransport from the options' authority and attributes.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

final class CronetTransportFactory implements TransportFactory {
    private final Executor executor;
    private final ScheduledExecutorService scheduler;
    private final ValueHolder pool;
    private final TransportStats context;

    public CronetTransportFactory(ValueHolder pool,
            Executor executor, TransportStats stats) {
        // This acquires a shared timer, which close() hands back, so each factory should be closed
        // once to keep the shared count balanced.
        this.scheduler = (ScheduledExecutorService) SharedResources.get(TransportUtils.TIMER_SERVICE);
        this.pool = pool;
        // getClass() on a null executor throws NullPointerException, so a null executor fails here
        // rather than later.
        executor.getClass();
        this.executor = executor;
        this.context = stats;
    }

    @Override
    public final ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    @Override
    public final ClientTransport createStream(
            SocketAddress socketAddress, TransportOptions options, TransportLogger logger) {
        // Only InetSocketAddress is accepted; any other SocketAddress type throws
        // ClassCastException.
        InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
        String authority = options.authority;
        TransportAttributes attributes = options.attributes;
        Executor executor = this.executor;
        ValueHolder holder = this.pool;
        TransportStats stats = this.context;
        return new CronetClientTransport(holder,
                inetSocketAddress, authority, attributes, executor, stats);
    }

    @Override
    public final void close() {
        SharedResources.release(TransportUtils.TIMER_SERVICE, this.scheduler);
    }
}
