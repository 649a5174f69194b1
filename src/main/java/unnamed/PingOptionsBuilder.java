/*
 * Mutable holder for ping settings, filled field by field before being passed on. Fields are
 * volatile so values written on one thread are visible to another.
 */
package unnamed;

import android.net.Network;

import java.net.URI;

public final class PingOptionsBuilder {
    public volatile boolean debug;
    public volatile boolean enabled = true;
    public volatile URI serverUri;
    public volatile Network network;
    public volatile long timeoutMillis;
    public volatile long intervalMillis = 300;
    public volatile int ipVersion = 0;
    public volatile PingCallback callback;
    public volatile int batchSize;

    protected PingOptionsBuilder() {
    }

    /**
     * Only this constructor sets batchSize to 10; the no-argument one leaves it at 0.
     */
    public PingOptionsBuilder(byte[] ignored) {
        batchSize = 10;
    }
}
