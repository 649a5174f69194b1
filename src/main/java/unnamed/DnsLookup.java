/*
 * A Callable that resolves a URL's host to one address, choosing the network by kind, so it can
 * run on an executor while the caller waits with a time limit.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.Callable;

/** A host name lookup of a connectivity test, run on an executor so its wait can be bounded. */
public final class DnsLookup implements Callable<InetAddress> {
    private final ConnectivityProbe probe;
    private final URL url;
    private final int kind;

    public DnsLookup(ConnectivityProbe probe, URL url, int kind) {
        this.probe = probe;
        this.url = url;
        this.kind = kind;
    }

    /** Kind 1 resolves the URL's host on the test's network; any other kind on the default one. */
    @Override
    public InetAddress call() throws Exception {
        if (kind == 1) {
            // Network.getByName resolves through that network only, so probe.config.network must
            // be set.
            return probe.config.network.getByName(url.getHost());
        }
        // Uses the process's default network; an unknown host throws UnknownHostException out of
        // call.
        return InetAddress.getByName(url.getHost());
    }
}
