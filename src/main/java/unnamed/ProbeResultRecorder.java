/*
 * Gathers probe results for several network kinds into one NetworkSettings message and sends it as
 * a VpnSuspendConnection log. The log goes out once the count of recorded results reaches
 * threshold. Each setter builds DeviceAttributes with ProtoUtil.buildProbes, stores them in its
 * own field with its own presence bit, and then calls flushIfDue, which does the counting. All
 * setters and flushIfDue synchronize on the instance, so probe callbacks arriving on different
 * threads are applied one at a time. The numbered setters delegate to the per-network ones.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Collects connectivity probe results and logs them once the expected number of results has been
 * recorded.
 */
public final class ProbeResultRecorder {
  public final Context context;
  /**
   * Accumulates every network's settings; the constructor seeds it with the trigger's number.
   */
  public final MessageBuilder requestBuilder;
  private final int threshold;
  /**
   * Counts setter calls, not distinct fields. With threshold 3, three setWifiProbes calls send a
   * log holding only Wi-Fi settings.
   */
  private int pendingCount;

  public ProbeResultRecorder(
      Context context, int threshold, DiagnosticTrigger triggerType) {
    // The application context, which buildProbes and sendLog use later.
    this.context = context.getApplicationContext();
    MessageBuilder builder = NetworkSettings.DEFAULT_INSTANCE.createBuilder();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    NetworkSettings settings = (NetworkSettings) builder.instance;
    // The trigger's number goes into schemaVersion with bit 0x40.
    settings.schemaVersion = triggerType.number;
    settings.bitField0 |= 0x40;
    requestBuilder = builder;
    this.threshold = threshold;
    pendingCount = 0;
  }

  /** Logs the collected settings once the expected number of results has been recorded. */
  private synchronized void flushIfDue() {
    // Pre-increment, and the count is never reset. With threshold 2 the first call sends nothing,
    // the second sends, and every later call sends again; a threshold of 0 or less sends on the
    // first call.
    if (++pendingCount >= this.threshold) {
      MessageBuilder logBuilder = VpnSuspendConnection.DEFAULT_INSTANCE.createBuilder();
      // A snapshot of what has been collected so far; fields whose setters have not run are
      // absent.
      NetworkSettings settings = (NetworkSettings) requestBuilder.build();
      if (!logBuilder.instance.isMutable()) {
        logBuilder.copyOnWrite();
      }
      VpnSuspendConnection log = (VpnSuspendConnection) logBuilder.instance;
      log.networkSettings = settings;
      // Bit 0x80000000 marks networkSettings as present in the log.
      log.bitField0 |= 0x80000000;
      BridgeSetupTask.sendLog(context, logBuilder);
    }
  }

  public synchronized void setWifiProbes(boolean success, List servers) {
    DeviceAttributes wifiSettings = ProtoUtil.buildProbes(context, success, servers);
    if (!requestBuilder.instance.isMutable()) {
      requestBuilder.copyOnWrite();
    }
    NetworkSettings settings = (NetworkSettings) requestBuilder.instance;
    // A repeated Wi-Fi result replaces the earlier one but still counts toward threshold.
    settings.wifiSettings = wifiSettings;
    settings.bitField0 |= 0x10;
    flushIfDue();
  }

  public synchronized void setVpnProbes(boolean success, List servers) {
    DeviceAttributes vpnSettings = ProtoUtil.buildProbes(context, success, servers);
    if (!requestBuilder.instance.isMutable()) {
      requestBuilder.copyOnWrite();
    }
    NetworkSettings settings = (NetworkSettings) requestBuilder.instance;
    settings.vpnSettings = vpnSettings;
    settings.bitField0 |= 4;
    flushIfDue();
  }

  public synchronized void setEthernetProbes(boolean success, List servers) {
    DeviceAttributes ethernetSettings = ProtoUtil.buildProbes(context, success, servers);
    if (!requestBuilder.instance.isMutable()) {
      requestBuilder.copyOnWrite();
    }
    NetworkSettings settings = (NetworkSettings) requestBuilder.instance;
    settings.ethernetSettings = ethernetSettings;
    settings.bitField0 |= 1;
    flushIfDue();
  }

  public synchronized void setCellProbes(boolean success, List servers) {
    DeviceAttributes cellSettings = ProtoUtil.buildProbes(context, success, servers);
    if (!requestBuilder.instance.isMutable()) {
      requestBuilder.copyOnWrite();
    }
    NetworkSettings settings = (NetworkSettings) requestBuilder.instance;
    settings.cellSettings = cellSettings;
    settings.bitField0 |= 2;
    flushIfDue();
  }

  public synchronized void setBluetoothProbes(
      boolean success, List servers, String subtype) {
    DeviceAttributes bluetoothSettings = ProtoUtil.buildProbes(context, success, servers);
    // Only a non-null subtype produces a rebuilt copy tagged with it under bit 2; otherwise the
    // probes are stored untagged.
    if (subtype != null) {
      MessageBuilder attributesBuilder =
          DeviceAttributes.DEFAULT_INSTANCE.createBuilderFrom(bluetoothSettings);
      if (!attributesBuilder.instance.isMutable()) {
        attributesBuilder.copyOnWrite();
      }
      DeviceAttributes attributes = (DeviceAttributes) attributesBuilder.instance;
      attributes.bitField0 |= 2;
      attributes.tag = subtype;
      bluetoothSettings = (DeviceAttributes) attributesBuilder.build();
    }
    if (!requestBuilder.instance.isMutable()) {
      requestBuilder.copyOnWrite();
    }
    NetworkSettings settings = (NetworkSettings) requestBuilder.instance;
    settings.bluetoothSettings = bluetoothSettings;
    settings.bitField0 |= 8;
    flushIfDue();
  }

  // The names the probe callbacks use: the cellular network's probes come first, then Wi-Fi's,
  // the ethernet's, and the VPN's; Wi-Fi's probes may carry the network's key.
  public void setPrimaryProbes(boolean success, List servers) {
    setCellProbes(success, servers);
  }

  public void setSecondaryProbes(boolean success, List servers) {
    setWifiProbes(success, servers);
  }

  public void setTertiaryProbes(boolean success, List servers) {
    setEthernetProbes(success, servers);
  }

  public void setQuaternaryProbes(boolean success, List servers) {
    setVpnProbes(success, servers);
  }

  /** Records the Wi-Fi network's probes tagged with the network's key. */
  public synchronized void setKeyedProbes(boolean success, List servers, String key) {
    // Same as setWifiProbes, but the attributes are tagged with key. Both methods write
    // wifiSettings with bit 0x10, so whichever runs last wins.
    MessageBuilder attributesBuilder =
        DeviceAttributes.DEFAULT_INSTANCE.createBuilderFrom(ProtoUtil.buildProbes(context, success, servers));
    if (!attributesBuilder.instance.isMutable()) {
      attributesBuilder.copyOnWrite();
    }
    DeviceAttributes attributes = (DeviceAttributes) attributesBuilder.instance;
    attributes.bitField0 |= 2;
    attributes.tag = key;
    if (!requestBuilder.instance.isMutable()) {
      requestBuilder.copyOnWrite();
    }
    NetworkSettings settings = (NetworkSettings) requestBuilder.instance;
    settings.wifiSettings = (DeviceAttributes) attributesBuilder.build();
    settings.bitField0 |= 0x10;
    flushIfDue();
  }
}
