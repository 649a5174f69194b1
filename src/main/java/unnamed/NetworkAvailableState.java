/*
 * Handles a network-available message on the session's handler thread and turns it into tracked
 * state plus a logged connectivity event. A network already tracked is ignored. A new network
 * whose radio type is already tracked is bounced back as a lost-then-available pair instead of
 * being tracked. Otherwise the network's trust and metered flags go into a new Measurement stored
 * in the scheduler's state map, and a ConnectivityEvent is built, merged into the WiFi or cellular
 * entry of the session stats, and logged. Last, capabilities are forwarded at once, deferred
 * through message 31, or skipped when the system reports none.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

final class NetworkAvailableState implements MessageHandler {

  @Override
  public final void handleMessage(ProbeSession session, Message msg) {
    // All reads and writes of session and scheduler state below assume the handler thread; the
    // check enforces that before any of them.
    session.listener.assertOnHandlerThread();

    Network network = (Network) msg.obj;
    // arg1 carries the radio type as its proto number, and msg.obj must be the Network.
    RadioAccessTechnology type = RadioAccessTechnology.fromNumber(msg.arg1);
    GcsLog.logWarning("Network available: %s", network);

    // Duplicate availability for a network already in the state map changes nothing, not even the
    // stats or logs.
    if (session.scheduler.getNetworkState(network) != null) {
      GcsLog.logDebug("Network '%s' already available", network);
      return;
    }

    int queueSize = session.maxQueueSize;
    // Another network of the same type is tracked: report it lost and this one available.
    SparseArray networkStates = session.scheduler.getNetworkStates();
    for (int i = 0; i < networkStates.size(); i++) {
      Measurement existingState = (Measurement) networkStates.valueAt(i);
      // Only the first same-type state found is used. The new network is not stored on this pass;
      // it is tracked only if the re-sent availability message is handled once no same-type state
      // remains.
      if (existingState.radioType == type) {
        session.listener.sendNetworkTypeChanged(existingState.network, type);
        session.listener.sendNetworkType(network, type);
        return;
      }
    }

    // Reached only for a network that will actually be tracked, so message 18 is cleared just when
    // a new state is added.
    session.listener.removeMessages(18);

    int maxQueueSize = session.maxQueueSize;
    ConnectivityManager connMgr =
            (ConnectivityManager) session.service.getSystemService(Context.CONNECTIVITY_SERVICE);
    ConditionEnv config = session.scheduler;
    config.handler.assertOnHandlerThread();
    ConnectivityManager configConnMgr =
            (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null capabilities result makes both flags false, so an unknown network counts as trusted
    // and unmetered; each flag is set only when TRUSTED or NOT_METERED is missing.
    NetworkCapabilities trustCapabilities = configConnMgr.getNetworkCapabilities(network);
    boolean untrusted = trustCapabilities != null
            && !trustCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
    NetworkCapabilities meteredCapabilities = configConnMgr.getNetworkCapabilities(network);
    boolean metered = meteredCapabilities != null
            && !meteredCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
    // initialize() runs before the state is put into the map and before networkType, isValidated()
    // and key are read below.
    Measurement networkState = new Measurement(config, network, type, untrusted, metered);
    networkState.initialize();
    // Keyed by network.hashCode(); the lost handler removes the entry under the same key.
    config.networkStates.put(network.hashCode(), networkState);
    NetworkType2 capabilityType = networkState.networkType;

    // Each write checks mutability and calls copyOnWrite if needed before setting a field and its
    // presence bit: 1 for eventType, 2 for rat, 4 for networkType. This handler uses event type 3;
    // the lost handler uses 4.
    MessageBuilder eventBuilder = ConnectivityEvent.DEFAULT_INSTANCE.createBuilder();
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    ConnectivityEvent event = (ConnectivityEvent) eventBuilder.instance;
    event.eventType = LevelNumberWrapper.eventTypeNumber(3);
    event.bitField0 |= 1;
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    event = (ConnectivityEvent) eventBuilder.instance;
    event.rat = type.getNumber();
    event.bitField0 |= 2;
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    event = (ConnectivityEvent) eventBuilder.instance;
    event.networkType = capabilityType.getNumber();
    event.bitField0 |= 4;
    ProtoMessage availableEvent = (ConnectivityEvent) eventBuilder.build();
    // A second builder is seeded from the built event so the remaining fields are layered onto the
    // first three; later writes go to detailsBuilder.
    MessageBuilder detailsBuilder = (MessageBuilder) availableEvent.dynamicMethod(5);
    detailsBuilder.mergeFrom(availableEvent);

    LinkProperties linkProperties = connMgr.getLinkProperties(network);
    // -1 marks a network with no link properties; a -1 returned by getPreferredIpFamily is treated
    // the same way below.
    int linkQuality;
    if (linkProperties != null) {
      NetworkUtils.getInstance();
      linkQuality = NetworkUtils.getPreferredIpFamily(network, linkProperties);
    } else {
      linkQuality = -1;
    }
    // WiFi details are fetched only when the reporting flag is on and the network is WiFi; the
    // consumer gets networkState and detailsBuilder and runs only if info is present.
    if ((Boolean) ConnectivityFlags.shouldReportNetworkInfo.get() && networkState.radioType == RadioAccessTechnology.WIFI) {
      WifiInfoProvider.getWifiInfo(session.service)
              .ifPresent(new CaptureConsumer(networkState, detailsBuilder, 4));
    }
    LogDelegate.logInfo("NetworkAvailable", "network: %s, type: %s",
            networkState.network, networkState.networkType.name());

    // validated is written on every event with presence bit 0x40000, even when false.
    boolean validated = networkState.isValidated();
    if (!detailsBuilder.instance.isMutable()) {
      detailsBuilder.copyOnWrite();
    }
    ConnectivityEvent details = (ConnectivityEvent) detailsBuilder.instance;
    details.bitField0 |= 0x40000;
    details.validated = validated;
    // The label needs both the newer platform and a non-empty key; otherwise bit 0x80000 stays
    // clear.
    if (PlatformUtil.isNewPlatform() && !TextUtils.isEmpty(networkState.key)) {
      String label = networkState.key;
      if (!detailsBuilder.instance.isMutable()) {
        detailsBuilder.copyOnWrite();
      }
      details = (ConnectivityEvent) detailsBuilder.instance;
      details.bitField0 |= 0x80000;
      details.label = label;
    }
    // With a real value it is both set on the event (bit 0x4000) and cached on networkState; with
    // -1 neither changes.
    if (linkQuality != -1) {
      if (!detailsBuilder.instance.isMutable()) {
        detailsBuilder.copyOnWrite();
      }
      details = (ConnectivityEvent) detailsBuilder.instance;
      details.bitField0 |= 0x4000;
      details.linkQuality = linkQuality;
      networkState.linkQuality = linkQuality;
    }
    int networkId = networkState.id;
    if (!detailsBuilder.instance.isMutable()) {
      detailsBuilder.copyOnWrite();
    }
    details = (ConnectivityEvent) detailsBuilder.instance;
    details.bitField0 |= 0x800;
    details.networkId = networkId;

    SessionStats stats = session.stats;
    AndroidContextWrapper service = session.service;
    int sequence = session.sequence;
    // This final event is the one logged; the switch only derives a per-radio summary from it.
    ConnectivityEvent connectivityEvent = (ConnectivityEvent) detailsBuilder.build();
    RadioAccessTechnology eventRat = RadioAccessTechnology.fromNumber(connectivityEvent.rat);
    // An unmapped rat number falls back to UNKNOWN_RAT. Case 1 fills the WiFi stats entry and case
    // 2 the cellular one; anything else only logs an error, and the event is still logged
    // afterwards.
    switch ((eventRat == null ? RadioAccessTechnology.UNKNOWN_RAT : eventRat).ordinal()) {
      case 1:
        {
          // The previous WiFi event is the base, so fields not written below, such as a linkState
          // left by an earlier loss, carry over; with none stored the default instance is used.
          ProtoMessage previousEvent = ((BondingStats) ((MessageBuilder) stats.wifiStats).instance).connectivityEvent;
          if (previousEvent == null) {
            previousEvent = ConnectivityEvent.DEFAULT_INSTANCE;
          }
          MessageBuilder wifiBuilder = (MessageBuilder) previousEvent.dynamicMethod(5);
          wifiBuilder.mergeFrom(previousEvent);
          RadioAccessTechnology wifi = RadioAccessTechnology.WIFI;
          if (!wifiBuilder.instance.isMutable()) {
            wifiBuilder.copyOnWrite();
          }
          ConnectivityEvent wifiEvent = (ConnectivityEvent) wifiBuilder.instance;
          wifiEvent.rat = wifi.getNumber();
          wifiEvent.bitField0 |= 2;
          // A networkType number without a matching constant is stored as UNKNOWN_NETWORK_TYPE
          // rather than copied raw.
          NetworkType2 eventCapabilityType =
                  NetworkType2.fromNumber(connectivityEvent.networkType);
          if (eventCapabilityType == null) {
            eventCapabilityType = NetworkType2.UNKNOWN_NETWORK_TYPE;
          }
          if (!wifiBuilder.instance.isMutable()) {
            wifiBuilder.copyOnWrite();
          }
          wifiEvent = (ConnectivityEvent) wifiBuilder.instance;
          wifiEvent.networkType = eventCapabilityType.getNumber();
          wifiEvent.bitField0 |= 4;
          int eventNetworkId = connectivityEvent.networkId;
          if (!wifiBuilder.instance.isMutable()) {
            wifiBuilder.copyOnWrite();
          }
          ProtoMessage wifiMessage = wifiBuilder.instance;
          wifiEvent = (ConnectivityEvent) wifiMessage;
          wifiEvent.bitField0 |= 0x800;
          wifiEvent.networkId = eventNetworkId;
          if (!wifiMessage.isMutable()) {
            wifiBuilder.copyOnWrite();
          }
          wifiEvent = (ConnectivityEvent) wifiBuilder.instance;
          wifiEvent.eventType = LevelNumberWrapper.eventTypeNumber(3);
          wifiEvent.bitField0 |= 1;
          // extraInfo is copied only when the new event marks it present with bit 0x100; otherwise
          // the value from the previous event stays.
          if ((connectivityEvent.bitField0 & 0x100) != 0) {
            String extraInfo = connectivityEvent.extraInfo;
            if (!wifiBuilder.instance.isMutable()) {
              wifiBuilder.copyOnWrite();
            }
            wifiEvent = (ConnectivityEvent) wifiBuilder.instance;
            wifiEvent.bitField0 |= 0x100;
            wifiEvent.extraInfo = extraInfo;
          }
          Object wifiStats = stats.wifiStats;
          ConnectivityEvent mergedEvent = (ConnectivityEvent) wifiBuilder.build();
          MessageBuilder statsBuilder = (MessageBuilder) wifiStats;
          if (!statsBuilder.instance.isMutable()) {
            statsBuilder.copyOnWrite();
          }
          BondingStats bondingStats = (BondingStats) statsBuilder.instance;
          // The merged event replaces the stats entry's event, and bit 0x400 marks it present.
          bondingStats.connectivityEvent = mergedEvent;
          bondingStats.bitField0 |= 0x400;
          break;
        }
      case 2:
        {
          // Same merge as the WiFi case, on the cellular stats entry, except that extraInfo is not
          // carried over from the new event.
          ProtoMessage previousEvent = ((BondingStats) ((MessageBuilder) stats.cellStats).instance).connectivityEvent;
          if (previousEvent == null) {
            previousEvent = ConnectivityEvent.DEFAULT_INSTANCE;
          }
          MessageBuilder cellBuilder = (MessageBuilder) previousEvent.dynamicMethod(5);
          cellBuilder.mergeFrom(previousEvent);
          RadioAccessTechnology cellular = RadioAccessTechnology.CELLULAR;
          if (!cellBuilder.instance.isMutable()) {
            cellBuilder.copyOnWrite();
          }
          ConnectivityEvent cellEvent = (ConnectivityEvent) cellBuilder.instance;
          cellEvent.rat = cellular.getNumber();
          cellEvent.bitField0 |= 2;
          NetworkType2 eventCapabilityType =
                  NetworkType2.fromNumber(connectivityEvent.networkType);
          if (eventCapabilityType == null) {
            eventCapabilityType = NetworkType2.UNKNOWN_NETWORK_TYPE;
          }
          if (!cellBuilder.instance.isMutable()) {
            cellBuilder.copyOnWrite();
          }
          cellEvent = (ConnectivityEvent) cellBuilder.instance;
          cellEvent.networkType = eventCapabilityType.getNumber();
          cellEvent.bitField0 |= 4;
          int eventNetworkId = connectivityEvent.networkId;
          if (!cellBuilder.instance.isMutable()) {
            cellBuilder.copyOnWrite();
          }
          ProtoMessage cellMessage = cellBuilder.instance;
          cellEvent = (ConnectivityEvent) cellMessage;
          cellEvent.bitField0 |= 0x800;
          cellEvent.networkId = eventNetworkId;
          if (!cellMessage.isMutable()) {
            cellBuilder.copyOnWrite();
          }
          cellEvent = (ConnectivityEvent) cellBuilder.instance;
          cellEvent.eventType = LevelNumberWrapper.eventTypeNumber(3);
          cellEvent.bitField0 |= 1;
          ConnectivityEvent mergedEvent = (ConnectivityEvent) cellBuilder.build();
          MessageBuilder statsBuilder = (MessageBuilder) stats.cellStats;
          if (!statsBuilder.instance.isMutable()) {
            statsBuilder.copyOnWrite();
          }
          BondingStats bondingStats = (BondingStats) statsBuilder.instance;
          bondingStats.connectivityEvent = mergedEvent;
          bondingStats.bitField0 |= 0x400;
          break;
        }
      default:
        GcsLog.logError("Unknown RAT");
        break;
    }
    ConnectivityLogger.logEvent(service, sequence, connectivityEvent);

    // With no capabilities the method stops here, after the state is stored and the event logged,
    // so neither the usage tracker nor capability forwarding happens.
    NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
    if (capabilities == null) {
      return;
    }

    // Any previous tracker is replaced; the lost handler later logs usage from this connect time
    // and clears it.
    if (networkState.networkType == NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI) {
      session.networkInfo = new UsageTracker();
      UsageTracker tracker = session.networkInfo;
      tracker.network = network;
      tracker.connectTime = SystemClock.elapsedRealtime();
    }
    // A delayed network gets message 31 carrying the network instead of an immediate capabilities
    // forward; the two paths are exclusive.
    if (networkState.delayAvailable) {
      session.listener.obtainMessage(31, network).sendToTarget();
      return;
    }
    session.listener.sendNetworkCapabilities(network, capabilities);
  }

  public NetworkAvailableState() {}

  @Override
  public final String describe() {
    return "NETWORK_AVAILABLE";
  }
}
