/*
 * Holds one latency probe's inputs copied from a RequestBuilder2; run executes FailOpenCheck kind
 * 0 on this request, which reports through callback.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

public final class TunnelStartRequest implements Runnable {
    public final Context context;
    public final TunnelKind mode;
    public final ResultReporter callback;
    public final Network network;
    public final RadioAccessTechnology settings;
    public final int retryCount;
    public final String label;

    public TunnelStartRequest(RequestBuilder2 builder) {
        this.context = (Context) builder.context;
        this.network = (Network) builder.network;
        this.label = (String) builder.latencyHost;
        this.mode = (TunnelKind) builder.virtualNetworkType;
        this.settings = (RadioAccessTechnology) builder.rat;
        this.callback = (ResultReporter) builder.callback;
        // Copied from maxRuntimeMillis; FailOpenCheck halves it into separate resolve and connect
        // timeouts.
        this.retryCount = builder.maxRuntimeMillis;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The probe runs with traffic tag 27 applied through TrafficTags.withTag.
        TrafficTags.withTag(27, new FailOpenCheck(this, 0));
    }
}
