/*
 * Dispatches on kind. Kind 4 records the connection's RSSI on the measurement, formats frequency,
 * RSSI and link speed into one string, stores it on the event builder and marks it present. Any
 * other kind throws.
 */
package unnamed;

import android.net.wifi.WifiInfo;

import j$.util.function.Consumer$_CC;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * Captures details of the current Wi-Fi connection. Kind 4 takes a {@link WifiInfo}: its signal
 * strength goes into the network's measurement, and its frequency, signal and link speed into the
 * connectivity event being built (the extraInfo field, presence bit 0x100).
 */
public final class CaptureConsumer implements Consumer {
    private final int kind;
    public final Measurement measurement;
    public final MessageBuilder eventBuilder;

    public CaptureConsumer(Measurement measurement, MessageBuilder eventBuilder, int kind) {
        this.kind = kind;
        this.measurement = measurement;
        this.eventBuilder = eventBuilder;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 4: {
                WifiInfo info = (WifiInfo) obj;
                int rssi = info.getRssi();
                measurement.signal = j$.util.Optional.of(rssi);
                // Locale.US keeps the digits ASCII whatever the device locale; 5180, -60 and 433
                // give "freq=5180MHz rssi=-60dBm linkSpeed=433Mbps".
                String details = String.format(Locale.US, "freq=%dMHz rssi=%ddBm linkSpeed=%dMbps",
                        info.getFrequency(), rssi, info.getLinkSpeed());
                // Copies before writing, so a message the builder may share stays unchanged.
                if (!eventBuilder.instance.isMutable()) {
                    eventBuilder.copyOnWrite();
                }
                ConnectivityEvent event = (ConnectivityEvent) eventBuilder.instance;
                event.bitField0 |= 0x100;
                event.extraInfo = details;
                return;
            }
            default:
                throw new IllegalStateException("Unknown capture kind: " + kind);
        }
    }

    public final Consumer andThen(Consumer after) {
        // Uses the desugar library's default andThen, which runs this consumer and then the one
        // after it.
        return Consumer$_CC.$default$andThen(this, after);
    }
}
