/*
 * Records one probe outcome for the in-memory log. The constructor keeps the probe's downlink
 * network, trigger, cause list and event log, along with the remedy code and the creation time.
 * describe renders them as a summary line with one line per event-log entry.
 */
package unnamed;

import android.net.Network;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ProbeReport implements TimedEvent {
    private final Network network;
    private final List causes;
    private final List probeLog;
    private final int remedy;
    private final Date createdAt = new Date();
    private final LoopbackProbeTrigger triggerCause;

    /**
     * The lists are held by reference, so causes or events added to the probe later also appear in
     * describe.
     */
    public ProbeReport(ConnectivityProbe2 probe, int remedy) {
        this.network = probe.downlinkNetwork;
        this.remedy = remedy;
        this.causes = probe.failures;
        this.probeLog = probe.eventLog;
        this.triggerCause = probe.triggerCause;
    }

    @Override
    public final String describe() {
        Network net = this.network;
        String trigger = this.triggerCause.name();
        String action = NetworkProbeUtil.retryActionName(this.remedy);
        List causes = this.causes;

        StringBuilder logLines = new StringBuilder();

        for(int i = 0; i < this.probeLog.size(); ++i) {
            ProbeLogEntry entry = (ProbeLogEntry)this.probeLog.get(i);
            Object timestamp = entry.timing;
            String description = entry.label;
            // Each entry renders as, for example, "label: {TS: 03-14 09:26:53.589, dur(ms):
            // <nanos>}", showing the entry's nanos field under the dur(ms) label.
            DateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
            logLines.append(description).append(": {TS: ").append(formatter.format(((TimestampedDate)timestamp).date)).append(", dur(ms): ").append(((TimestampedDate)timestamp).nanos).append("}\n");
        }

        String eventLogText = logLines.toString();
        return String.format("Probe complete: net=%s, triggerCause=%s, remedy=%s, causes=%s, metadata=[%s]", net, trigger, action, causes, eventLogText);
    }

    @Override
    public final String getTitle() {
        return "LoopProbe";
    }

    @Override
    public final Date getTimestamp() {
        return this.createdAt;
    }
}
