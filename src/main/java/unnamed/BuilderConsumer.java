/*
 * Copies a SyncMetrics value into the StatsBundle under construction. The builder is shared with
 * whatever later builds the message.
 */
package unnamed;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * A Consumer that writes its input into the message builder it holds; kind 16 sets the sync
 * metrics of a stats bundle.
 */
public final class BuilderConsumer implements Consumer {
    private final MessageBuilder builder;
    private final int kind;

    public BuilderConsumer(MessageBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final void accept(Object input) {
        if (kind != 16) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        SyncMetrics metrics = (SyncMetrics) input;
        // Copies the instance first when it is not mutable, so the write never lands on a message
        // that others may already hold.
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        StatsBundle bundle = (StatsBundle) builder.instance;
        Objects.requireNonNull(metrics);
        bundle.config = metrics;
        // Bit 2 records that config is set.
        bundle.bitField0 |= 2;
    }
}
