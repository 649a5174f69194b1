/*
 * Static helpers that nearly all end in logMessage: builder overloads build the message first,
 * then logMessage checks ConnectivityFlags.enableClearcut, creates an event through
 * ClearcutTracker, sets reportId from an optional sequence number and dispatches it. The many
 * named entry points differ only in the argument type they take. The class also reads streams to
 * their end, makes a RequestConfig on the application context, returns the PhenotypeClient and
 * registers with it under the app's version code.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Static helpers of the core library: logging a GCS app-state extension (or another message) as a
 * Clearcut event, and reading a stream to its end.
 */
public final class BridgeSetupTask {

  private BridgeSetupTask() {}

  /** Builds the message and logs it as one Clearcut event. */
  public static void logExtension(Context context, MessageBuilder builder) {
    // An empty sequence leaves the event's reportId unset.
    logExtensionForRequest(context, Optional.empty(), builder);
  }

  /**
   * Builds the message and logs it as one Clearcut event; the sequence number, when present,
   * ties the event to one request or tunnel session.
   */
  public static void logExtensionForRequest(
      Context context, Optional sequence, MessageBuilder builder) {
    // The message is built before logMessage checks the flag, so building happens even when
    // logging is off.
    logMessage(context, sequence, builder.build());
  }

  /** Logs the app state being built (for instance a synthetic test report) as one event. */
  public static void sendAppState(Context context, MessageBuilder appStateBuilder) {
    logExtension(context, appStateBuilder);
  }

  /** Logs the record being built (for instance collected probe results) as one event. */
  public static void sendLog(Context context, MessageBuilder logBuilder) {
    logExtension(context, logBuilder);
  }

  /** Logs the message being built (an app state or probe record) as one event. */
  public static void send(Context context, MessageBuilder builder) {
    logExtension(context, builder);
  }

  /** Logs the app state being built (for instance a feature switch) as one event. */
  public static void recordEvent(Context context, MessageBuilder appStateBuilder) {
    logExtension(context, appStateBuilder);
  }

  /** Logs a built RPC or request event as one Clearcut event. */
  public static void logEvent(Context context, ProtoMessage event) {
    logMessage(context, Optional.empty(), event);
  }

  /** Logs a built event message. */
  public static void reportEvent(Context context, ProtoMessage event) {
    logMessage(context, Optional.empty(), event);
  }

  /** Logs a built result record; the same as {@link #reportEvent}. */
  public static void report(Context context, ProtoMessage record) {
    reportEvent(context, record);
  }

  /** Logs the message being built; the same as {@link #send}. */
  public static void report(Context context, MessageBuilder builder) {
    logExtension(context, builder);
  }

  /** Logs the statistics record being built. */
  public static void reportStats(Context context, MessageBuilder statsBuilder) {
    logExtension(context, statsBuilder);
  }

  private static void logMessage(Context context, Optional sequence, ProtoMessage message) {
    // The flag is read on every call, so switching it off stops logging at once; when off, nothing
    // is sent.
    if (!(Boolean) ConnectivityFlags.enableClearcut.getValue()) {
      return;
    }
    // The event comes from the client of the tracker getInstance returns for this context.
    LogEventBuilder event = ClearcutTracker.getInstance(context).client.newEvent(message);
    if (sequence.isPresent()) {
      // The sequence must hold an Integer; any other type throws ClassCastException.
      event.reportId = (Integer) sequence.get();
    }
    event.dispatch();
  }

  /** Where a request logged for the app is sent from: the app context. */
  public static RequestConfig create(Context context) {
    // Always the application context, whatever context is passed.
    return new RequestConfig(context.getApplicationContext());
  }

  /** Reads the stream to its end; the caller closes it. */
  public static byte[] readAll(BufferedInputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int read;
    // Reads up to 8192 bytes per call until -1; an empty stream gives an empty array, and the
    // stream is never closed here.
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
    return out.toByteArray();
  }

  /** Logs the GCS state report (bridge switch, readiness, stack mode) as one Clearcut event. */
  public static void dispatchFlags(Context context, GcsStateFlags flags) {
    // The overload is chosen by static type: a GcsStateFlags goes straight to logMessage, a
    // FeatureFlags3 through reportEvent; both end in logMessage with no sequence.
    logMessage(context, Optional.empty(), flags);
  }

  /** The Phenotype client the core library commits its configuration through. */
  public static PhenotypeClient getPhenotypeClient(Context context) {
    return PhenotypeClient.get(context);
  }

  /**
   * Registers the core library's config package with Phenotype under the host app's version; the
   * task completes when the registration is taken.
   */
  public static Task startRegistration(Context context, ConfigHolder config) {
    int version;
    try {
      android.content.pm.PackageInfo info =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // The long version code is narrowed to int, keeping its low 32 bits.
      version = (int) info.getLongVersionCode();
    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
      // Without the app's own package info, a fixed version of 999999 is registered instead.
      version = 999999;
    }
    // Registers PhenotypeStore.PACKAGE_NAME with an empty string array and a null last argument.
    return PhenotypeClient.get(context)
        .register(PhenotypeStore.PACKAGE_NAME, version, new String[0], null);
  }

  /** Reads the stream to its end; the caller closes it. */
  public static byte[] readBytes(java.io.InputStream in) throws IOException {
    // Wraps the stream in a BufferedInputStream; closing stays with the caller, and the wrapper is
    // not closed either.
    return readAll(new BufferedInputStream(in));
  }

  /** Logs the app state being built (Sunspot profile states, Wormhole retry policy, timing). */
  public static void writeState(Context context, MessageBuilder stateBuilder) {
    logExtension(context, stateBuilder);
  }

  /** Same as {@link #writeState}. */
  public static void dispatch(Context context, MessageBuilder stateBuilder) {
    logExtension(context, stateBuilder);
  }

  /** Logs the event of an RPC or a work item result. */
  public static void logRpcEvent(Context context, ConfigRecord2 rpcEvent) {
    reportEvent(context, rpcEvent);
  }

  /** Logs a Wormhole provisioning result. */
  public static void dispatchResult(Context context, ProtoMessage result) {
    reportEvent(context, result);
  }

  /** Logs the carrier Wi-Fi flags of the GCS state. */
  public static void dispatchFlags(Context context, FeatureFlags3 flags) {
    reportEvent(context, flags);
  }
}
