/*
 * Callable that looks up the hostname through Network.getByName, so the lookup goes through that
 * network. An unknown host surfaces from call as UnknownHostException.
 */
package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.util.concurrent.Callable;

/** Resolves a hostname on one network, for {@link HostnameResolver}; kind 2 is that lookup. */
public final class ResolveTask implements Callable {
    private final Network network;
    private final String hostname;
    private final int kind;

    public ResolveTask(Network network, String hostname, int kind) {
        this.network = network;
        this.hostname = hostname;
        this.kind = kind;
    }

    @Override
    public final InetAddress call() throws Exception {
        return network.getByName(hostname);
    }
}
