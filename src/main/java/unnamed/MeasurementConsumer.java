/*
 * Writes one measured value into the DeviceInfo held by a MessageBuilder. Only kind 3 is handled,
 * and any other kind throws on each accept.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * A Consumer of a value measured on a network, written into the message builder it holds; kind 3
 * records the DHCP lease duration (seconds) in the device info, marking it with bit 0x80.
 */
public final class MeasurementConsumer implements Consumer {
    private final Measurement measurement;
    private final MessageBuilder builder;
    private final int kind;

    public MeasurementConsumer(Measurement measurement, MessageBuilder builder, int kind) {
        this.measurement = measurement;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final void accept(Object input) {
        if (kind != 3) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // The input must be an Integer: null fails unboxing, and any other type throws
        // ClassCastException.
        int leaseSeconds = (Integer) input;
        if (!builder.instance.isMutable()) {
            // Copies a message frozen by an earlier build, so that built message keeps its old
            // limit.
            builder.copyOnWrite();
        }
        // The builder must be building a DeviceInfo, or this cast throws.
        DeviceInfo deviceInfo = (DeviceInfo) builder.instance;
        deviceInfo.limit = leaseSeconds;
        deviceInfo.bitField0 |= 0x80;
    }
}
