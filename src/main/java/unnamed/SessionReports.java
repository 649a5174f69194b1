/*
 * Keeps the latest device reports of one session in app-state builders and writes each report as
 * an app-state extension tagged with the session sequence. Device info goes to the start or the
 * end builder, depending on which method logs it, and is also logged on its own. A device profile
 * is stored first and then logged from a copy of its builder. Tunnel events skip the builders and
 * go straight to BridgeSetupTask.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

/**
 * The telemetry of one tunnel session. Each device report is logged as an app-state extension of
 * the session's sequence number and kept: the app-state builders hold the latest device info at
 * the session's start and end and the latest device profile (cleared when the tunnel closes), and
 * the three telemetry reports carry the keyframes logged periodically.
 */
public final class SessionReports {
  public final Object startReportBuilder = AppState.DEFAULT_INSTANCE.createBuilder();
  public final Object endReportBuilder = AppState.DEFAULT_INSTANCE.createBuilder();
  public final Object profileReportBuilder = AppState.DEFAULT_INSTANCE.createBuilder();
  public final Object firstReport = TelemetryReport.DEFAULT_INSTANCE.createBuilder();
  public final Object secondReport = TelemetryReport.DEFAULT_INSTANCE.createBuilder();
  public final Object thirdReport = TelemetryReport.DEFAULT_INSTANCE.createBuilder();

  /** Logs a device event of the tunnel; it becomes the session's latest end report. */
  public void logEvent(Context service, int sequence, DeviceInfo info) {
    keepDeviceInfo((MessageBuilder) endReportBuilder, info);
    log(service, sequence, info);
  }

  /** Logs the device state at the tunnel's start; it becomes the session's start report. */
  public void logDeviceInfo(Context service, int sequence, DeviceInfo info) {
    keepDeviceInfo((MessageBuilder) startReportBuilder, info);
    log(service, sequence, info);
  }

  /** Logs the device profile (backoff level and the like) and keeps it. */
  public void logDeviceProfile(Context service, int sequence, DeviceProfile profile) {
    MessageBuilder builder = (MessageBuilder) profileReportBuilder;
    // Each direct write to builder.instance comes after a copyOnWrite call, here and in
    // keepDeviceInfo and log. Keep that order when adding fields.
    builder.copyOnWrite();
    AppState state = (AppState) builder.instance;
    state.deviceProfile = profile;
    state.bitField0 |= 0x8000;
    // The logged report is a fresh builder merged from a build of the kept one. The kept builder
    // stays open for later profiles, and the log call gets its own copy.
    MessageBuilder report = AppState.DEFAULT_INSTANCE.createBuilder();
    report.mergeFrom(builder.build());
    BridgeSetupTask.logExtensionForRequest(service, Optional.of(sequence), report);
  }

  private static void keepDeviceInfo(MessageBuilder builder, DeviceInfo info) {
    builder.copyOnWrite();
    AppState state = (AppState) builder.instance;
    state.deviceInfo = info;
    state.bitField0 |= 0x400;
  }

  private static void log(Context service, int sequence, DeviceInfo info) {
    // A new builder holding only the device info is logged, so the report sent never carries the
    // kept profile or the other stored report.
    MessageBuilder report = AppState.DEFAULT_INSTANCE.createBuilder();
    report.copyOnWrite();
    AppState state = (AppState) report.instance;
    state.deviceInfo = info;
    state.bitField0 |= 0x400;
    BridgeSetupTask.logExtensionForRequest(service, Optional.of(sequence), report);
  }

  /** Logs an event of the tunnel's life (such as its start) for the session. */
  public void logEvent(Context service, int sequence, TunnelEventProto event) {
    // The sequence is used only in the debug line; the event itself is passed on unchanged.
    GcsLog.logDebug("Session %d tunnel event %d", sequence, event.eventType);
    BridgeSetupTask.logEvent(service, event);
  }
}
