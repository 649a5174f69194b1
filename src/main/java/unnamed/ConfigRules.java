/*
 * Builds one BroadcastRule per sample of the settings' request options, once at construction, with
 * every rule sharing the same signals object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification rules of a tunnel session, made for the session's disconnect settings and
 * signals; timeoutMillis is the elapsed realtime of the last notification sent, 0 before any.
 */
public final class ConfigRules {
    public final TransferRecord settings;
    public final Object signals;
    public final List<BroadcastRule> rules = new ArrayList<>();
    public long timeoutMillis;

    public ConfigRules(TransferRecord settings, Object signals) {
        this.settings = settings;
        this.signals = signals;
        // One rule per broadcast setting in the request options; none without settings.
        if (settings != null) {
            // A null requestOptions falls back to DEFAULT_INSTANCE, so missing options give the
            // default's samples instead of a NullPointerException.
            RequestOptions options = settings.requestOptions == null ? RequestOptions.DEFAULT_INSTANCE : settings.requestOptions;
            for (Object sample : options.samples) {
                // Each sample must be a MetricSample and signals a DataPlaneSignals, or this
                // throws ClassCastException; signals is cast only when there is at least one
                // sample.
                rules.add(new BroadcastRule((MetricSample) sample, (DataPlaneSignals) signals));
            }
        }
    }
}
