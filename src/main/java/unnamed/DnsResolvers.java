/*
 * Runs each lookup as a task on a shared pool and waits on its future for no longer than the given
 * time, so a slow resolver cannot hold the caller past the limit. There is one instance per
 * process, created lazily with double-checked locking. Every failure, timeout or interruption
 * comes out as a DnsLookupException with a message naming the host.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Resolves host names on a chosen network, within a time limit. */
public final class DnsResolvers {

    private static volatile DnsResolvers instance;
    /**
     * The cached pool adds a thread for each concurrent lookup and reuses idle ones; making them
     * daemon threads keeps a stuck lookup from holding the JVM open.
     */
    private final ExecutorService lookups = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DnsResolvers");
        thread.setDaemon(true);
        return thread;
    });

    private DnsResolvers() {}

    public static DnsResolvers get(Context context) {
        // Because the field is volatile, the second null check under the lock sees an instance
        // that another thread has built.
        if (instance == null) {
            synchronized (DnsResolvers.class) {
                if (instance == null) {
                    instance = new DnsResolvers();
                }
            }
        }
        return instance;
    }

    /** The host's first address on the network; the default network when network is null. */
    public InetAddress resolve(final Network network, final String host, int timeoutMs) throws DnsLookupException {
        Future<InetAddress> lookup = lookups.submit(() -> {
            // An empty result is turned into UnknownHostException, so the caller always gets
            // either an address or an error.
            InetAddress[] addresses = network != null ? network.getAllByName(host) : InetAddress.getAllByName(host);
            if (addresses.length == 0) {
                throw new UnknownHostException(host);
            }
            return addresses[0];
        });
        try {
            return lookup.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // cancel(true) interrupts the lookup thread; for example, with timeoutMs 500 and a
            // lookup that takes 2 s, the caller gets this exception after about 500 ms.
            lookup.cancel(true);
            throw new DnsLookupException("DNS lookup of " + host + " timed out after " + timeoutMs + "ms", e);
        } catch (ExecutionException e) {
            // The cause is the task's own exception, such as UnknownHostException, not the
            // ExecutionException that wraps it.
            throw new DnsLookupException("DNS lookup of " + host + " failed", e.getCause());
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since catching the interruption cleared it, so the
            // caller can still see it.
            Thread.currentThread().interrupt();
            throw new DnsLookupException("DNS lookup of " + host + " interrupted", e);
        }
    }
}
