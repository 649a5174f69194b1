/*
 * Listener that FlashController installs first in each native instance; it turns event batches
 * into lines in the controller's log. Downlink idle and rekey events come from the secondary list
 * and uplink rekey events from the primary list.
 */
package unnamed;

import java.util.Iterator;

final class FlashEventLogger implements PacketListener {
    public FlashEventLogger() {
    }

    @Override
    public final void onEventStart(RouteTable routeTable) {
        // The two event checks are separate ifs, so each request is tested for both. A rekey
        // severity is read from the payload only when payloadCase is 5; otherwise the default
        // Tally's count is logged.
        Iterator<Request> it = routeTable.secondary.iterator();
        while (it.hasNext()) {
            Request request = it.next();
            if (EventType.forNumber(request.payloadCase) == EventType.TUNNEL_IDLE) {
                FlashController.LOGGER.logEvent("FlashEvents", "Downlink Tunnel Idle");
            }
            if (EventType.forNumber(request.payloadCase) == EventType.REKEY_NEEDED) {
                InMemoryLogger certValidityRange = FlashController.LOGGER;
                Tally tally = request.payloadCase == 5 ? (Tally) request.payload : Tally.DEFAULT_INSTANCE;
                certValidityRange.logEvent("FlashEvents", "Downlink Rekey Needed, severity: %d", Integer.valueOf(tally.count));
            }
        }
        Iterator<Envelope2> it2 = routeTable.primary.iterator();
        while (it2.hasNext()) {
            Envelope2 envelope2 = it2.next();
            if (StringUtils.caseNumber(envelope2.kind) == 6) {
                InMemoryLogger certValidityRange2 = FlashController.LOGGER;
                Tally tally2 = envelope2.kind == 5 ? (Tally) envelope2.payload : Tally.DEFAULT_INSTANCE;
                certValidityRange2.logEvent("FlashEvents", "Uplink Rekey Needed, severity: %d", Integer.valueOf(tally2.count));
            }
        }
    }

    @Override
    public final void onEventEnd(FlashStatus routeFallback) {
    }
}
