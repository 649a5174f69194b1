/*
 * Answers a state query with a StateSnapshot built from four sub-messages: worker state, the
 * bridge preference, an SDK-gated wormhole preference, and the wormholeFlags preference. Each
 * sub-message is built, stored in the snapshot with its presence bit (1, 2, 8, 4), and the
 * finished snapshot is sent once before finish. report separately keeps the newest state record.
 */
package unnamed;

import j$.util.Optional;

/** Reports the current state of the core library. */
public final class StateReporter
    extends GcsLibServiceProvider {

  /** {@inheritDoc} */
  @Override
  public final void handle(TroubleshooterResponder responder) {
    MessageBuilder builder = StateSnapshot.DEFAULT_INSTANCE.newBuilder();

    MessageBuilder workerBuilder = WorkerState.DEFAULT_INSTANCE.newBuilder();
    // With no manager instance the state is UNINITIALIZED. Otherwise it is the manager's state
    // mapped by StateMappers.TO_WORKER_STATE, and its number is stored below.
    VnmWorkerState value =
        (VnmWorkerState) VnmManagerHolder.getInstanceOptional()
            .map(StateMappers.TO_WORKER_STATE)
            .orElse(VnmWorkerState.UNINITIALIZED);
    if (!workerBuilder.instance.isMutable()) {
      workerBuilder.copyOnWrite();
    }
    WorkerState workerState = (WorkerState) workerBuilder.instance;
    workerState.state = value.number;
    workerState.bitField |= 1;
    WorkerState worker = (WorkerState) workerBuilder.build();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    StateSnapshot snapshot = (StateSnapshot) builder.instance;
    // Calling getClass forces a NullPointerException if the built message were null, before it is
    // stored in the snapshot.
    worker.getClass();
    snapshot.worker = worker;
    snapshot.bitField |= 1;

    MessageBuilder flagsBuilder = CachedFlagProto.DEFAULT_INSTANCE.newBuilder();
    Optional bridgeEnabled = GcsPrefs.isBridgeEnabled();
    // Starts false and becomes true only when both the SDK check and the wormhole preference pass.
    // This value goes into BridgeFlags, while bridgeEnabledValue goes into the CachedFlagProto
    // stored as flags1.
    boolean wormholeEnabled = false;
    // An absent bridge preference is reported as false.
    boolean bridgeEnabledValue = (Boolean) bridgeEnabled.orElse(false);
    if (!flagsBuilder.instance.isMutable()) {
      flagsBuilder.copyOnWrite();
    }
    CachedFlagProto cachedFlag = (CachedFlagProto) flagsBuilder.instance;
    cachedFlag.bitField |= 1;
    cachedFlag.enabled = bridgeEnabledValue;
    CachedFlagProto flags = (CachedFlagProto) flagsBuilder.build();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    StateSnapshot withFlags = (StateSnapshot) builder.instance;
    flags.getClass();
    withFlags.flags1 = flags;
    withFlags.bitField |= 2;

    MessageBuilder bridgeFlagsBuilder = BridgeFlags.DEFAULT_INSTANCE.newBuilder();
    // The && evaluates isSdkAtLeastX first, so the wormhole preference is read only when the SDK
    // check passes.
    if (BuildInfo2.isSdkAtLeastX() && (Boolean) GcsPrefs.isWormholeEnabled.get()) {
      wormholeEnabled = true;
    }
    if (!bridgeFlagsBuilder.instance.isMutable()) {
      bridgeFlagsBuilder.copyOnWrite();
    }
    BridgeFlags bridgeFlagsState = (BridgeFlags) bridgeFlagsBuilder.instance;
    bridgeFlagsState.bitField |= 1;
    bridgeFlagsState.enabled = wormholeEnabled;
    BridgeFlags bridgeFlags = (BridgeFlags) bridgeFlagsBuilder.build();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    StateSnapshot withBridgeFlags = (StateSnapshot) builder.instance;
    bridgeFlags.getClass();
    withBridgeFlags.bridgeFlags = bridgeFlags;
    withBridgeFlags.bitField |= 8;

    MessageBuilder wormholeFlagsBuilder = WormholeFlags.DEFAULT_INSTANCE.newBuilder();
    boolean wormholeFlagsValue = (Boolean) GcsPrefs.wormholeFlagsEnabled.get();
    if (!wormholeFlagsBuilder.instance.isMutable()) {
      wormholeFlagsBuilder.copyOnWrite();
    }
    WormholeFlags wormholeFlagsState = (WormholeFlags) wormholeFlagsBuilder.instance;
    wormholeFlagsState.bitField = 1 | wormholeFlagsState.bitField;
    wormholeFlagsState.enabled = wormholeFlagsValue;
    WormholeFlags wormholeFlags = (WormholeFlags) wormholeFlagsBuilder.build();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    StateSnapshot withWormholeFlags = (StateSnapshot) builder.instance;
    wormholeFlags.getClass();
    withWormholeFlags.wormholeFlags = wormholeFlags;
    withWormholeFlags.bitField |= 4;

    // The snapshot is sent as the single response, and finish follows it.
    responder.respond((StateSnapshot) builder.build());
    responder.finish();
  }

  /** The last state record reported, or null. */
  private volatile ProtoRecordHolder lastRecord;

  /** Records a change of the core library's state; the newest record replaces the one before. */
  public final void report(ProtoRecordHolder record) {
    // The volatile write makes the newest record visible to other threads and replaces the
    // previous one.
    lastRecord = record;
    GcsLog.logInfo("Reported state: %d", record.state_);
  }
}
