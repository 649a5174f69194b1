/*
 * Takes a per-type FrameCounters template and stamps a copy with a network type and the link's
 * downstream and upstream bandwidth from NetworkCapabilities. It then appends the built entry to
 * the counters list of the SessionInfo2 held in the shared builder. NetworkStatusReporter passes
 * it templates through Optional.ifPresent, once per matching network.
 */
package unnamed;

import android.net.NetworkCapabilities;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class BandwidthUpdater implements Consumer {
    public final MessageBuilder builder;
    public final NetworkType networkType;
    public final NetworkCapabilities capabilities;

    @Override
    public final void accept(Object obj) {
        ProtoMessage protoMessage = (FrameCounters) obj;
        // dynamicMethod(5) supplies a builder, which mergeFrom fills from the template before any
        // field is overwritten.
        MessageBuilder messageBuilder = (MessageBuilder) protoMessage.dynamicMethod(5);
        messageBuilder.mergeFrom(protoMessage);
        // The mutability check repeats before each write, because makeMutable must run before
        // fields of a message the builder reports as immutable are set.
        if (!messageBuilder.message.isMutable()) {
            messageBuilder.makeMutable();
        }
        NetworkCapabilities networkCapabilities = this.capabilities;
        NetworkType networkType = this.networkType;
        FrameCounters frameCounters = (FrameCounters) messageBuilder.message;
        FrameCounters defaultInstance = FrameCounters.DEFAULT_INSTANCE;
        // Presence bits go with each field: 1 for networkType, 8 for the downstream value and 0x10
        // for the upstream value.
        frameCounters.networkType = networkType.value;
        frameCounters.bitField0 |= 1;
        int linkDownstreamBandwidthKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
        if (!messageBuilder.message.isMutable()) {
            messageBuilder.makeMutable();
        }
        FrameCounters frameCounters2 = (FrameCounters) messageBuilder.message;
        frameCounters2.bitField0 |= 8;
        // bytesRead receives downstream Kbps and bytesWritten upstream Kbps, so in these entries
        // the fields hold bandwidth rather than byte counts.
        frameCounters2.bytesRead = linkDownstreamBandwidthKbps;
        int linkUpstreamBandwidthKbps = networkCapabilities.getLinkUpstreamBandwidthKbps();
        if (!messageBuilder.message.isMutable()) {
            messageBuilder.makeMutable();
        }
        MessageBuilder messageBuilder2 = this.builder;
        FrameCounters frameCounters3 = (FrameCounters) messageBuilder.message;
        frameCounters3.bitField0 |= 0x10;
        frameCounters3.bytesWritten = linkUpstreamBandwidthKbps;
        FrameCounters frameCounters4 = (FrameCounters) messageBuilder.build();
        if (!messageBuilder2.message.isMutable()) {
            messageBuilder2.makeMutable();
        }
        SessionInfo2 sessionInfo = (SessionInfo2) messageBuilder2.message;
        SessionInfo2 defaultInstance2 = SessionInfo2.DEFAULT_INSTANCE;
        frameCounters4.getClass();
        ProtoList status = sessionInfo.counters;
        // An immutable counters list is first replaced by a mutable copy, so the add lands on the
        // builder's own list.
        if (!status.isMutable()) {
            sessionInfo.counters = ProtoMessage.mutableCopy(status);
        }
        sessionInfo.counters.add(frameCounters4);
    }

    public BandwidthUpdater(MessageBuilder messageBuilder, NetworkType networkType, NetworkCapabilities networkCapabilities) {
        this.builder = messageBuilder;
        this.networkType = networkType;
        this.capabilities = networkCapabilities;
    }

    public final Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
