/*
 * Wraps a finished DeviceSnapshot as a TimedEvent. The creation time is captured once at
 * construction, and getTitle returns a fixed label. describe renders the snapshot's three
 * BatteryState results, labelled VPN, WIFI and CELL, from the slots that
 * SyntheticTestResultCollector fills.
 */
package unnamed;

import java.util.Date;
import java.util.Locale;

final class SyntheticTestReport implements TimedEvent {
    private final Date creationTime = new Date();
    private final DeviceSnapshot summary;

    public SyntheticTestReport(DeviceSnapshot summary) {
        this.summary = summary;
    }

    /**
     * Returns a fixed text for null. Otherwise it maps result.status through
     * NetworkType2.fromNumber, falling back to UNKNOWN_NETWORK_TYPE when that returns null, and
     * formats with Locale.US so digits do not change with the device locale.
     */
    private static String describeResult(BatteryState result) {
        if (result == null) {
            return "Not available";
        }
        NetworkType2 networkType = NetworkType2.fromNumber(result.status);
        return String.format(
                Locale.US,
                "network_type: %s, exception: %s, "
                        + "resp_code: %s, total_bytes: %s, ul_success:%s, "
                        + "dl_success: %s, dns_resolution_ms: %s, connect_duration_ms: %s, "
                        + "ul_transfer_ms: %s, dl_transfer_ms: %s",
                (networkType == null ? NetworkType2.UNKNOWN_NETWORK_TYPE : networkType)
                        .getName(),
                result.present,
                result.health,
                result.capacity,
                result.charging,
                result.plugged,
                result.voltage,
                result.cycleCount,
                result.uploadTime,
                result.timestamp);
    }

    @Override
    public final String describe() {
        // Each missing slot is replaced by BatteryState.DEFAULT_INSTANCE, so an absent result
        // prints that instance's values.
        return String.format(
                Locale.US,
                "VPN: %s \n WIFI: %s \n CELL: %s",
                describeResult(summary.peakBattery == null ? BatteryState.DEFAULT_INSTANCE : summary.peakBattery),
                describeResult(summary.battery == null ? BatteryState.DEFAULT_INSTANCE : summary.battery),
                describeResult(summary.backupBattery == null ? BatteryState.DEFAULT_INSTANCE : summary.backupBattery));
    }

    @Override
    public final String getTitle() {
        return "SyntheticTest";
    }

    @Override
    public final Date getTimestamp() {
        return creationTime;
    }
}
