/*
 * Batch variant of StunPingJob that adds the result callback and the number of pings per batch,
 * and decides completion by checking the receive time of every pending transaction.
 */
package unnamed;

import android.net.Network;

import java.net.URI;
import java.util.Collection;

public final class BatchStunPingJob extends StunPingJob {
    public static final FluentLogger logger2 = FluentLogger.forName(FlagLoader.logTag);
    public final PingCallback callback;
    public final int batchSize;

    public BatchStunPingJob(int sessionId, URI uri, Network network, int ipVersion, PingCallback pingCallback, boolean useRfc5389Format, int batchSize, long pingTimeoutMillis, long pingIntervalMillis) {
        super(sessionId, uri, network, ipVersion, useRfc5389Format, pingTimeoutMillis, pingIntervalMillis);
        this.callback = pingCallback;
        this.batchSize = batchSize;
    }

    @Override
    protected final boolean hasReceivedAll() {
        for (StunPingTransaction stunPingTransaction : (Collection<StunPingTransaction>) this.pendingTransactions.values()) {
            if (stunPingTransaction.receiveTimeMillis == 0) {
                return false;
            }
        }
        return true;
    }
}
