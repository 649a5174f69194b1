/*
 * Immutable snapshot of a PingOptionsBuilder's settings with a per-instance number. It rejects a
 * builder without a server URI.
 */
package unnamed;

import android.net.Network;

import java.net.URI;

public class PingOptions {
    protected final long timeoutMillis;
    protected final boolean enabled;
    protected final URI serverUri;
    protected final long intervalMillis;
    protected final int ipVersion;
    protected final int instanceNumber;
    protected final Network network;

    /**
     * Throws IllegalArgumentException for a null serverUri before touching the shared counter.
     * Only accepted builders consume an instance number, and the first one gets 1.
     */
    protected PingOptions(PingOptionsBuilder pingOptionsBuilder) {
        if (pingOptionsBuilder.serverUri != null) {
            this.instanceNumber = StunPingHelper.instanceCounter.incrementAndGet();
            this.serverUri = pingOptionsBuilder.serverUri;
            this.network = pingOptionsBuilder.network;
            this.ipVersion = pingOptionsBuilder.ipVersion;
            boolean z = pingOptionsBuilder.debug;
            this.enabled = pingOptionsBuilder.enabled;
            this.timeoutMillis = pingOptionsBuilder.timeoutMillis;
            this.intervalMillis = pingOptionsBuilder.intervalMillis;
            return;
        }
        throw new IllegalArgumentException("Server address cannot be null");
    }
}
