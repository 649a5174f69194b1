package unnamed;

/** A Bridge stop held back until the current network is lost ({@code VcnContext.pendingStop}). */
public final class BridgeEvent {
}
