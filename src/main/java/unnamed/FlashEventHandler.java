/*
 * Routes each batch of data-plane events to one of two dispatchers: secondary entries go to the
 * downlink dispatcher, which is built with a Context, and primary entries go to the uplink
 * dispatcher. Each entry's oneof case picks its payload type, and a mismatched case falls back to
 * that type's default instance, so handlers never receive null. Most handlers are reached by
 * casting the dispatcher's observer fields to Dispatcher or ConnectionHandler. The end-of-event
 * status either becomes a tunnel failure or forwards the primary networks to the tunnel.
 */
package unnamed;

import android.content.Context;

final class FlashEventHandler implements PacketListener {
    /**
     * Receives the failure or the network list that onEventEnd produces.
     */
    private final VpnMessageHandler tunnel;
    /**
     * Handles primary (uplink) entries; unlike the downlink dispatcher it is built without a
     * Context.
     */
    private final EventDispatcherImpl uplinkDispatcher;
    /**
     * Handles secondary (downlink) entries; its context handler's sink is the Context used for
     * stats reporting.
     */
    private final EventDispatcherImpl downlinkDispatcher;

    public FlashEventHandler(Context context, VpnMessageHandler tunnel, DataPlaneSignals signals) {
        this.tunnel = tunnel;
        this.uplinkDispatcher = new EventDispatcherImpl(tunnel, signals);
        this.downlinkDispatcher = new EventDispatcherImpl(context, tunnel, signals);
    }

    @Override
    public void onEventStart(RouteTable batch) {
        // An empty list skips the loop; the primary list below is still processed.
        if (batch.secondary.size() != 0) {
            for (Request request : (Iterable<Request>) batch.secondary) {
                // The switch uses the enum ordinal, not the raw payloadCase number, so ordinal 1
                // is the idle case and so on.
                EventType eventType = EventType.forNumber(request.payloadCase);

                switch (eventType.ordinal()) {
                    case 1: {
                        Object signalObserver = downlinkDispatcher.signalObserver;
                        Marker closeEvent = request.payloadCase == 2
                                ? (Marker) request.payload
                                : Marker.DEFAULT_INSTANCE;
                        // The sink gets onTunnelIdle first and then the TUNNEL_IDLE remedy, in
                        // that order.
                        Dispatcher holder = (Dispatcher) signalObserver;
                        ((VpnMessageHandler) holder.sink).onTunnelIdle();
                        ((VpnMessageHandler) holder.sink).sendRemedy(LoopbackProbeTrigger.TUNNEL_IDLE);
                        break;
                    }
                    case 2: {
                        var range = request.payloadCase == 3
                                ? (Range2) request.payload
                                : Range2.DEFAULT_INSTANCE;
                        downlinkDispatcher.rangeHandler.handleRange(range);
                        break;
                    }
                    case 3: {
                        Object contextHandler = downlinkDispatcher.contextHandler;
                        var report = request.payloadCase == 4 ? (ErrorReport) request.payload
                                : ErrorReport.DEFAULT_INSTANCE;
                        Object context = ((Dispatcher) contextHandler).sink;
                        ErrorDetail detail = report.detail;
                        // A missing detail is replaced with the default instance so that reading
                        // code below cannot hit null.
                        if (detail == null) {
                            detail = ErrorDetail.DEFAULT_INSTANCE;
                        }
                        int code = detail.code;
                        int category = EnumNumbers.errorCategory(code);
                        // Categories 2 and 3 are always reported. For any other category,
                        // Math.random() in [0,1) is compared with the sample rate: a rate of 0.25
                        // keeps about a quarter, and a rate of 1.0 keeps every event. continue
                        // drops only this request and moves on to the next one.
                        if (category != 2) {
                            int recheckedCategory = EnumNumbers.errorCategory(code);
                            // Other error categories are only reported for a sampled share of events.
                            if (recheckedCategory != 3
                                    && Math.random() > ((Float) DiagnosticsFlags.errorSampleRate.get()).floatValue()) {
                                continue;
                            }
                        }
                        // Each field write first calls copyOnWrite if the instance is not mutable;
                        // bit 1 of bitField0 marks eventType as set and bit 4 marks detail.
                        MessageBuilder eventBuilder = ErrorEvent.DEFAULT_INSTANCE.newBuilder();
                        if (!eventBuilder.instance.isMutable()) {
                            eventBuilder.copyOnWrite();
                        }
                        ErrorEvent withType = (ErrorEvent) eventBuilder.instance;
                        withType.eventType = EnumNumbers.eventCode(7);
                        withType.bitField0 |= 1;
                        if (!eventBuilder.instance.isMutable()) {
                            eventBuilder.copyOnWrite();
                        }
                        ErrorEvent withDetail = (ErrorEvent) eventBuilder.instance;
                        withDetail.detail = detail;
                        withDetail.bitField0 |= 4;
                        ErrorEvent errorEvent = (ErrorEvent) eventBuilder.build();
                        MessageBuilder statsBuilder = StatsRecord.DEFAULT_INSTANCE.newBuilder();
                        if (!statsBuilder.instance.isMutable()) {
                            statsBuilder.copyOnWrite();
                        }
                        // Bit 0x800 marks the errorEvent field on the stats record; reportStats
                        // receives the builder itself, not a built record.
                        StatsRecord stats = (StatsRecord) statsBuilder.instance;
                        stats.errorEvent = errorEvent;
                        stats.bitField0 |= 0x800;
                        BridgeSetupTask.reportStats((Context) context, statsBuilder);
                        break;
                    }
                    case 4: {
                        var tally = request.payloadCase == 5 ? (Tally) request.payload
                                : Tally.DEFAULT_INSTANCE;
                        downlinkDispatcher.statusHandler.handleStatus(tally);
                        break;
                    }
                    case 5: {
                        Object dataObserver = downlinkDispatcher.dataObserver;
                        Bounds2 bounds;
                        if (request.payloadCase == 6) {
                            bounds = (Bounds2) request.payload;
                        } else {
                            bounds = Bounds2.DEFAULT_INSTANCE;
                        }
                        // The store is always updated, but an update is requested only when
                        // bounds.value is nonzero.
                        ConnectionHandler subscriber = (ConnectionHandler) dataObserver;
                        subscriber.store.onDataPacket(bounds);
                        if (bounds.value != 0) {
                            subscriber.updater.requestUpdate();
                        }
                        break;
                    }
                    default:
                        // Unknown types are logged and skipped; the rest of the batch keeps
                        // running.
                        GcsLog.logError("Unknown downlink event received from flash %s", eventType);
                        break;
                }
            }
        }

        // Primary entries are handled only after every secondary entry.
        if (batch.primary.size() != 0) {
            for (Envelope2 envelope : (Iterable<Envelope2>) batch.primary) {
                // The payload is read when the raw kind is one less than the mapped value, for
                // example mapped 3 with kind 2. Mapped values outside 3 to 7 are ignored without
                // logging.
                if (OneofCases.mapEnvelopeKind(envelope.kind) == 3) {
                    var range = envelope.kind == 2 ? (Range2) envelope.payload : Range2.DEFAULT_INSTANCE;
                    this.uplinkDispatcher.rangeHandler.handleRange(range);
                } else if (OneofCases.mapEnvelopeKind(envelope.kind) == 4) {
                    Object signalObserver = this.uplinkDispatcher.signalObserver;
                    var size = envelope.kind == 3 ? (Size) envelope.payload : Size.DEFAULT_INSTANCE;
                    ConnectionHandler subscriber = (ConnectionHandler) signalObserver;
                    subscriber.store.onDownlinkRangeEvent(size);
                    // Downlink range updates request an update only when this flag is on, while
                    // uplink range and uplink packet events always request one.
                    if ((Boolean) ConnectivityFlags.notifyOnDownlinkRange.get()) {
                        subscriber.updater.requestUpdate();
                    }
                } else if (OneofCases.mapEnvelopeKind(envelope.kind) == 5) {
                    Object contextHandler = this.uplinkDispatcher.contextHandler;
                    var dimension =
                            envelope.kind == 4 ? (Dimension) envelope.payload : Dimension.DEFAULT_INSTANCE;
                    ConnectionHandler subscriber = (ConnectionHandler) contextHandler;
                    subscriber.store.onUplinkRangeEvent(dimension);
                    subscriber.updater.requestUpdate();
                } else if (OneofCases.mapEnvelopeKind(envelope.kind) == 6) {
                    var tally = envelope.kind == 5 ? (Tally) envelope.payload : Tally.DEFAULT_INSTANCE;
                    this.uplinkDispatcher.statusHandler.handleStatus(tally);
                } else if (OneofCases.mapEnvelopeKind(envelope.kind) == 7) {
                    Object dataObserver = this.uplinkDispatcher.dataObserver;
                    var counter = envelope.kind == 6 ? (Counter) envelope.payload : Counter.DEFAULT_INSTANCE;
                    ConnectionHandler subscriber = (ConnectionHandler) dataObserver;
                    subscriber.store.onUplinkPacket(counter);
                    subscriber.updater.requestUpdate();
                }
            }
        }
    }

    @Override
    public void onEventEnd(FlashStatus status) {
        GcsLog.logDebug("FlashStatus: %s", status);
        // Null entries are skipped, and the first non-null entry ends the method: mapped error 5
        // gives a server error and any other value gives a local error. In either case the
        // networks are not sent. They are sent only when no non-null backup entry exists.
        for (DeviceId backup : (Iterable<DeviceId>) status.backup) {
            if (backup != null) {
                int deviceError = OneofCases.mapDeviceError(backup.value);
                if (deviceError != 5) {
                    tunnel.sendTunnelFailure(DisconnectReason.FLASH_STATUS_LOCAL_ERROR);
                    return;
                }
                tunnel.sendTunnelFailure(DisconnectReason.FLASH_STATUS_SERVER_ERROR);
                return;
            }
        }
        tunnel.sendStatefulNetworks(status.primary);
    }
}
