/*
 * Static helpers for transports. They give a shared-resource recipe for one daemon timer thread,
 * build an authority that java.net.URI validates from a host and port, and turn a deadline into a
 * millisecond timeout header value.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared pieces of the client transports. */
public final class TransportUtils {

    /** The timer shared by transports. */
    public static final SharedResources.Resource TIMER_SERVICE = new SharedResources.Resource() {
        @Override
        public Object create() {
            // One core thread, made a daemon so that pending timers never keep the JVM alive.
            ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1, runnable -> {
                Thread thread = new Thread(runnable, "grpc-timer");
                thread.setDaemon(true);
                return thread;
            });
            // Cancelled tasks leave the queue at once instead of waiting for their time, so
            // cancelled timeouts do not pile up.
            timer.setRemoveOnCancelPolicy(true);
            return timer;
        }

        @Override
        public void close(Object instance) {
            ((ScheduledExecutorService) instance).shutdown();
        }

        @Override
        public String toString() {
            return "grpc-timer-service";
        }
    };

    private TransportUtils() {}

    /** "host:port" as an authority, checked to be one. */
    public static String authorityOf(String host, int port) {
        try {
            // URI builds and checks the authority. An IPv6 host such as ::1 with port 80 comes
            // back in brackets as [::1]:80, and a port of -1 leaves the port out.
            return new URI(null, null, host, port, null, null, null).getAuthority();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid host or port: " + host + " " + port, e);
        }
    }

    /** A deadline's time left as a grpc-timeout header value. */
    public static String timeoutHeader(CallDeadline deadline) {
        // Negative time left is clamped to 0, so an expired deadline gives "0m"; 1500 ms left
        // gives "1500m".
        long millis = Math.max(0, deadline.timeRemaining(TimeUnit.MILLISECONDS));
        return millis + "m";
    }
}
