/*
 * Keeps six persisted counters, one per state kind, in the shared GcsPrefs store.
 * getSeqNumSnapshot packs all six into a LatencyStats message, using its latency fields as slots.
 * nextSeqNumState bumps one counter and returns a snapshot tagged with that state type.
 * resetSeqNums, called from GcsPrefs.resetState, zeroes them all. Every method is synchronized on
 * the class, so a read-increment-write in one call cannot interleave with another.
 */
package unnamed;

/**
 * A static class which maintains persisted sequence numbers for different system states.
 */
public final class StateSeqNums {

  // ConfigFlags managing persisted state
  private static final ConfigFlag vpnStateSeqNum =
      GcsPrefs.store.intPref("vpn_state_seq_num", 0);

  private static final ConfigFlag vcnStateSeqNum =
      GcsPrefs.store.intPref("vcn_state_seq_num", 0);

  private static final ConfigFlag wifiStateSeqNum =
      GcsPrefs.store.intPref("wifi_state_seq_num", 0);

  private static final ConfigFlag cellStateSeqNum =
      GcsPrefs.store.intPref("cell_state_seq_num", 0);

  private static final ConfigFlag bridgeToggleStateSeqNum =
      GcsPrefs.store.intPref("bridge_toggle_state_seq_num", 0);

  private static final ConfigFlag systemToggleStateSeqNum =
      GcsPrefs.store.intPref("system_toggle_state_seq_num", 0);

  /** Returns the builder's message, copying it first if it is not mutable. */
  private static LatencyStats mutableStats(MessageBuilder builder) {
    // copyOnWrite gives the builder its own mutable copy before fields are written into it.
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    // copyOnWrite can replace builder.instance, so callers fetch this again before each write
    // instead of holding an older reference.
    return (LatencyStats) builder.instance;
  }

  /** Returns a snapshot of the current sequence numbers as a LatencyStats proto. */
  public static synchronized LatencyStats getSeqNumSnapshot() {
    MessageBuilder builder = LatencyStats.DEFAULT_INSTANCE.createBuilder();
    // The stored Integer is widened to the message's long field, so a stored 7 becomes 7L.
    long vpnSeqNum = (Integer) vpnStateSeqNum.get();
    LatencyStats stats = mutableStats(builder);
    // The presence bit marks the field as set, so a counter of zero still shows as present.
    stats.presenceBits |= 1;
    stats.minLatency = vpnSeqNum;
    long vcnSeqNum = (Integer) vcnStateSeqNum.get();
    stats = mutableStats(builder);
    stats.presenceBits |= 2;
    stats.maxLatency = vcnSeqNum;
    long wifiSeqNum = (Integer) wifiStateSeqNum.get();
    stats = mutableStats(builder);
    stats.presenceBits |= 8;
    stats.sumLatency = wifiSeqNum;
    long cellSeqNum = (Integer) cellStateSeqNum.get();
    stats = mutableStats(builder);
    stats.presenceBits |= 0x10;
    stats.p50Latency = cellSeqNum;
    long bridgeToggleSeqNum = (Integer) bridgeToggleStateSeqNum.get();
    stats = mutableStats(builder);
    stats.presenceBits |= 0x20;
    stats.p90Latency = bridgeToggleSeqNum;
    long systemToggleSeqNum = (Integer) systemToggleStateSeqNum.get();
    stats = mutableStats(builder);
    stats.presenceBits |= 0x40;
    stats.p99Latency = systemToggleSeqNum;
    return (LatencyStats) builder.build();
  }

  /** Resets persisted sequence numbers to zero. */
  public static synchronized void resetSeqNums() {
    vpnStateSeqNum.set(0);
    vcnStateSeqNum.set(0);
    wifiStateSeqNum.set(0);
    cellStateSeqNum.set(0);
    bridgeToggleStateSeqNum.set(0);
    systemToggleStateSeqNum.set(0);
  }

  /** Returns a LatencyStats proto with the given state incremented. */
  public static synchronized LatencyStats nextSeqNumState(int stateType) {
    // The class lock is already held here, and getSeqNumSnapshot takes the same lock again, which
    // Java permits.
    LatencyStats current = getSeqNumSnapshot();
    MessageBuilder snapshot = (MessageBuilder) current.dynamicMethod(5);
    // Merging copies all six current counters into the builder, so the five not incremented below
    // keep their snapshot values.
    snapshot.mergeFrom(current);
    switch (stateType) {
      case 3: {
        // Increment then re-read under the class lock: a stored 4 is saved as 5, and 5 goes into
        // the message.
        vpnStateSeqNum.set((Integer) vpnStateSeqNum.get() + 1);
        long seqNum = (Integer) vpnStateSeqNum.get();
        LatencyStats stats = mutableStats(snapshot);
        stats.presenceBits |= 1;
        stats.minLatency = seqNum;
        // The type list is emptied before adding one, so the result always names exactly one state
        // type.
        mutableStats(snapshot).stateTypes = ProtoIntList.EMPTY;
        snapshot.addStateType(3);
        break;
      }
      case 4: {
        wifiStateSeqNum.set((Integer) wifiStateSeqNum.get() + 1);
        long seqNum = (Integer) wifiStateSeqNum.get();
        LatencyStats stats = mutableStats(snapshot);
        stats.presenceBits |= 8;
        stats.sumLatency = seqNum;
        mutableStats(snapshot).stateTypes = ProtoIntList.EMPTY;
        snapshot.addStateType(4);
        break;
      }
      case 5: {
        cellStateSeqNum.set((Integer) cellStateSeqNum.get() + 1);
        long seqNum = (Integer) cellStateSeqNum.get();
        LatencyStats stats = mutableStats(snapshot);
        stats.presenceBits |= 0x10;
        stats.p50Latency = seqNum;
        mutableStats(snapshot).stateTypes = ProtoIntList.EMPTY;
        snapshot.addStateType(5);
        break;
      }
      case 6: {
        bridgeToggleStateSeqNum.set((Integer) bridgeToggleStateSeqNum.get() + 1);
        long seqNum = (Integer) bridgeToggleStateSeqNum.get();
        LatencyStats stats = mutableStats(snapshot);
        stats.presenceBits |= 0x20;
        stats.p90Latency = seqNum;
        mutableStats(snapshot).stateTypes = ProtoIntList.EMPTY;
        snapshot.addStateType(6);
        break;
      }
      // State type 8 maps to the vcn counter, held in maxLatency under presence bit 2.
      case 8: {
        vcnStateSeqNum.set((Integer) vcnStateSeqNum.get() + 1);
        long seqNum = (Integer) vcnStateSeqNum.get();
        LatencyStats stats = mutableStats(snapshot);
        stats.presenceBits |= 2;
        stats.maxLatency = seqNum;
        mutableStats(snapshot).stateTypes = ProtoIntList.EMPTY;
        snapshot.addStateType(8);
        break;
      }
      // Any type other than 3, 4, 5, 6 or 8 lands here and is tagged 7, so nextSeqNumState(12)
      // returns a message whose state type is 7, not 12.
      default: {
        // System toggle state and every other type
        systemToggleStateSeqNum.set((Integer) systemToggleStateSeqNum.get() + 1);
        long seqNum = (Integer) systemToggleStateSeqNum.get();
        LatencyStats stats = mutableStats(snapshot);
        stats.presenceBits |= 0x40;
        stats.p99Latency = seqNum;
        mutableStats(snapshot).stateTypes = ProtoIntList.EMPTY;
        snapshot.addStateType(7);
        break;
      }
    }
    // The built message holds the incremented counter plus the other counters as they were in the
    // snapshot.
    return (LatencyStats) snapshot.build();
  }
}
