package unnamed;

import android.net.Network;
import android.os.Message;

/**
 * Handles loss of a tracked network: clears related features, finishes usage tracking, logs a lost
 * event, and unregisters the state.
 */
final class NetworkLostState implements BondingStrategy {

  @Override
  public final void handleMessage(BondingSession session, Message msg) {
    session.listener.verifyHandlerThread();

    Network network = (Network) msg.obj;
    NetworkType rat = NetworkType.fromNumber(msg.arg1);

    int queueSize = session.maxQueueSize;
    NetworkState networkState = session.scheduler.getNetworkState(network);
    // Untracked networks are ignored, so a lost message for an already removed network has no
    // effect.
    if (networkState == null) {
      return;
    }

    if (networkState.isDownlinkActive()) {
      session.listener.disableFeature(BondingFeature.BRIDGE_WPLUS_ACTIVE_DOWNLINK);
    }
    if (ConnectionPolicy.cancelScheduledClose(session, ConnectionPolicy.failOpenReason(networkState))) {
      LogDelegate.logInfo("PreferConn", "Net=%s lost; cancel close", networkState.network);
    }

    UsageTracker tracker = session.networkInfo;
    // The tracker is finished and cleared whenever a tracked network is lost, even if it was
    // recording a different network.
    if (tracker != null) {
      tracker.finish(session, network);
      session.networkInfo = null;
    }

    djm eventBuilder = ConnectivityEvent.DEFAULT_INSTANCE.o();
    if (!eventBuilder.b.C()) {
      eventBuilder.l();
    }
    ConnectivityEvent event = (ConnectivityEvent) eventBuilder.b;
    event.eventType = LevelNumberWrapper.eventTypeNumber(4);
    event.bitField0 |= 1;
    if (!eventBuilder.b.C()) {
      eventBuilder.l();
    }
    event = (ConnectivityEvent) eventBuilder.b;
    event.rat = rat.getNumber();
    event.bitField0 |= 2;
    ConnectivityEvent conn = (ConnectivityEvent) eventBuilder.i();

    SessionStats stats = session.stats;
    BondingService service = session.service;
    int sequence = session.sequence;
    NetworkType eventRat = NetworkType.fromNumber(conn.rat);
    switch ((eventRat == null ? NetworkType.UNKNOWN_RAT : eventRat).ordinal()) {
      case 1:
        {
          // Unlike the available path, this starts from an empty event, so the stored per-RAT
          // event keeps only rat and linkState.
          djm wifiBuilder = ConnectivityEvent.DEFAULT_INSTANCE.o();
          NetworkType wifi = NetworkType.WIFI;
          if (!wifiBuilder.b.C()) {
            wifiBuilder.l();
          }
          ConnectivityEvent wifiEvent = (ConnectivityEvent) wifiBuilder.b;
          wifiEvent.rat = wifi.getNumber();
          wifiEvent.bitField0 |= 2;
          if (!wifiBuilder.b.C()) {
            wifiBuilder.l();
          }
          wifiEvent = (ConnectivityEvent) wifiBuilder.b;
          wifiEvent.linkState = LevelNumberWrapper.linkStateNumber(3);
          wifiEvent.bitField0 |= 0x400;
          ConnectivityEvent lostEvent = (ConnectivityEvent) wifiBuilder.i();
          djm statsBuilder = (djm) stats.wifiStats;
          if (!statsBuilder.b.C()) {
            statsBuilder.l();
          }
          BondingStats bondingStats = (BondingStats) statsBuilder.b;
          BondingStats defaultStats = BondingStats.DEFAULT_INSTANCE;
          bondingStats.connectivityEvent = lostEvent;
          bondingStats.bitField0 |= 0x400;
          break;
        }
      case 2:
        {
          djm cellBuilder = ConnectivityEvent.DEFAULT_INSTANCE.o();
          NetworkType cellular = NetworkType.CELLULAR;
          if (!cellBuilder.b.C()) {
            cellBuilder.l();
          }
          ConnectivityEvent cellEvent = (ConnectivityEvent) cellBuilder.b;
          cellEvent.rat = cellular.getNumber();
          cellEvent.bitField0 |= 2;
          if (!cellBuilder.b.C()) {
            cellBuilder.l();
          }
          cellEvent = (ConnectivityEvent) cellBuilder.b;
          cellEvent.linkState = LevelNumberWrapper.linkStateNumber(3);
          cellEvent.bitField0 |= 0x400;
          ConnectivityEvent lostEvent = (ConnectivityEvent) cellBuilder.i();
          djm statsBuilder = (djm) stats.cellStats;
          if (!statsBuilder.b.C()) {
            statsBuilder.l();
          }
          BondingStats bondingStats = (BondingStats) statsBuilder.b;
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

    BondingConfig config = session.scheduler;
    config.handler.verifyHandlerThread();
    int hashCode = network.hashCode();
    // Removes the entry from orderedNetworks before deleting the map entry, because
    // getNetworkState reads from the map.
    if (config.networkStates.indexOfKey(hashCode) >= 0) {
      config.orderedNetworks.remove(config.getNetworkState(network));
      config.networkStates.remove(hashCode);
    }

    LogDelegate.logInfo("NetworkLost", "network: %s, type: %s", networkState.network, networkState.capabilityType.name());

    // Reevaluation runs only after the state is fully removed, so the lost network is never
    // reconsidered.
    session.listener.reevaluateNetworks();
  }

  public NetworkLostState() {}

  @Override
  public final String describe() {
    return "NETWORK_LOST";
  }
}
