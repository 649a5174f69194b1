/*
 * Handles a network-lost message on the handler thread, undoing what the available handler set up.
 * Untracked networks are ignored. For a tracked one it cancels the active-downlink task and any
 * scheduled preferred-connection close and flushes the usage tracker. It then writes a loss marker
 * into the WiFi or cellular stats entry, logs a ConnectivityEvent of type 4, removes the state
 * from the scheduler's collections and asks for an update.
 */
package unnamed;

import android.net.Network;
import android.os.Message;

final class NetworkLostState implements MessageHandler {

  @Override
  public final void handleMessage(ProbeSession session, Message msg) {
    session.listener.assertOnHandlerThread();

    Network network = (Network) msg.obj;
    RadioAccessTechnology rat = RadioAccessTechnology.fromNumber(msg.arg1);

    int queueSize = session.maxQueueSize;
    // The Measurement is captured before removal so its network and type can still be logged at
    // the end.
    Measurement networkState = session.scheduler.getNetworkState(network);
    if (networkState == null) {
      return;
    }

    // The active-downlink task is removed only when this network reports an active downlink.
    if (networkState.isDownlinkActive()) {
      session.listener.removeTask(DiagnosticTrigger.BRIDGE_WPLUS_ACTIVE_DOWNLINK);
    }
    if (PreferredConnectionHandler.cancelScheduledClose(session, PreferredConnectionHandler.failOpenReason(networkState))) {
      LogDelegate.logInfo("PreferConn", "Net=%s lost; cancel close", networkState.network);
    }

    // Any open tracker is logged against the lost network and cleared, whichever network it was
    // started for.
    UsageTracker tracker = session.networkInfo;
    if (tracker != null) {
      tracker.logUsage(session, network);
      session.networkInfo = null;
    }

    MessageBuilder eventBuilder = ConnectivityEvent.DEFAULT_INSTANCE.createBuilder();
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    ConnectivityEvent event = (ConnectivityEvent) eventBuilder.instance;
    // Event type 4 here, versus 3 on availability; only eventType and rat are set on this event.
    event.eventType = LevelNumberWrapper.eventTypeNumber(4);
    event.bitField0 |= 1;
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    event = (ConnectivityEvent) eventBuilder.instance;
    event.rat = rat.getNumber();
    event.bitField0 |= 2;
    ConnectivityEvent conn = (ConnectivityEvent) eventBuilder.build();

    SessionStats stats = session.stats;
    AndroidContextWrapper service = session.service;
    int sequence = session.sequence;
    RadioAccessTechnology eventRat = RadioAccessTechnology.fromNumber(conn.rat);
    switch ((eventRat == null ? RadioAccessTechnology.UNKNOWN_RAT : eventRat).ordinal()) {
      case 1:
        {
          // The stats entry is rebuilt from the default instance rather than merged, so the stored
          // event then holds only rat and linkState (presence bits 2 and 0x400); a later
          // availability merges onto it.
          MessageBuilder wifiBuilder = ConnectivityEvent.DEFAULT_INSTANCE.createBuilder();
          RadioAccessTechnology wifi = RadioAccessTechnology.WIFI;
          if (!wifiBuilder.instance.isMutable()) {
            wifiBuilder.copyOnWrite();
          }
          ConnectivityEvent wifiEvent = (ConnectivityEvent) wifiBuilder.instance;
          wifiEvent.rat = wifi.getNumber();
          wifiEvent.bitField0 |= 2;
          if (!wifiBuilder.instance.isMutable()) {
            wifiBuilder.copyOnWrite();
          }
          wifiEvent = (ConnectivityEvent) wifiBuilder.instance;
          wifiEvent.linkState = LevelNumberWrapper.linkStateNumber(3);
          wifiEvent.bitField0 |= 0x400;
          ConnectivityEvent lostEvent = (ConnectivityEvent) wifiBuilder.build();
          MessageBuilder statsBuilder = (MessageBuilder) stats.wifiStats;
          if (!statsBuilder.instance.isMutable()) {
            statsBuilder.copyOnWrite();
          }
          BondingStats bondingStats = (BondingStats) statsBuilder.instance;
          BondingStats defaultStats = BondingStats.DEFAULT_INSTANCE;
          bondingStats.connectivityEvent = lostEvent;
          bondingStats.bitField0 |= 0x400;
          break;
        }
      case 2:
        {
          // Same loss marker for the cellular stats entry.
          MessageBuilder cellBuilder = ConnectivityEvent.DEFAULT_INSTANCE.createBuilder();
          RadioAccessTechnology cellular = RadioAccessTechnology.CELLULAR;
          if (!cellBuilder.instance.isMutable()) {
            cellBuilder.copyOnWrite();
          }
          ConnectivityEvent cellEvent = (ConnectivityEvent) cellBuilder.instance;
          cellEvent.rat = cellular.getNumber();
          cellEvent.bitField0 |= 2;
          if (!cellBuilder.instance.isMutable()) {
            cellBuilder.copyOnWrite();
          }
          cellEvent = (ConnectivityEvent) cellBuilder.instance;
          cellEvent.linkState = LevelNumberWrapper.linkStateNumber(3);
          cellEvent.bitField0 |= 0x400;
          ConnectivityEvent lostEvent = (ConnectivityEvent) cellBuilder.build();
          MessageBuilder statsBuilder = (MessageBuilder) stats.cellStats;
          if (!statsBuilder.instance.isMutable()) {
            statsBuilder.copyOnWrite();
          }
          BondingStats bondingStats = (BondingStats) statsBuilder.instance;
          BondingStats defaultStats = BondingStats.DEFAULT_INSTANCE;
          bondingStats.connectivityEvent = lostEvent;
          bondingStats.bitField0 |= 0x400;
          break;
        }
      default:
        GcsLog.logError("Unknown RAT");
        break;
    }
    ConnectivityLogger.logEvent(service, sequence, conn);

    ConditionEnv config = session.scheduler;
    config.handler.assertOnHandlerThread();
    int hashCode = network.hashCode();
    // Both the ordered list and the hash-keyed map are cleared, under the same hashCode key the
    // available handler used when storing the state.
    if (config.networkStates.indexOfKey(hashCode) >= 0) {
      config.orderedNetworks.remove(config.getNetworkState(network));
      config.networkStates.remove(hashCode);
    }

    LogDelegate.logInfo("NetworkLost", "network: %s, type: %s", networkState.network, networkState.networkType.name());

    // Requested last, after the state is gone from the scheduler's collections.
    session.listener.requestUpdate();
  }

  public NetworkLostState() {}

  @Override
  public final String describe() {
    return "NETWORK_LOST";
  }
}
