/*
 * Static helpers. toTimestamp normalizes an Instant's seconds and nanos, builds a ProtoTimestamp
 * with a copy-on-write builder and rejects values outside the allowed range.
 * statusFromCancellation turns a cancelled CallContext into a Status. wrapWithInterceptors stacks
 * interceptors around a channel, and two lookups map small integers to constant names. The methods
 * keep no state of their own.
 */
package unnamed;

import j$.time.Instant;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/** Converts {@link Instant} to {@link ProtoTimestamp} and maps context cancellation to a status. */
public class TimestampConverter {

  /**
   * Volatile, so a descriptor stored by one thread is visible to later reads from other threads.
   */
  public static volatile MethodDescriptor hs2ProvisionMethod;
  public static volatile MethodDescriptor createMeasurementMethod;

  public TimestampConverter() {}

  public TimestampConverter(byte[] first, byte[] second) {}

  public static ProtoTimestamp toTimestamp(Instant instant) {
    long seconds = instant.getEpochSecond();
    int nanos = instant.getNano();
    // INIT_MARKER is a blank final rather than a compile-time constant, so this read triggers
    // TimestampConstants initialization on first use.
    int initMarker = TimestampConstants.INIT_MARKER;
    // Example: nanos -1,500,000,000 gives numOfSeconds -1, because int division truncates toward
    // zero, and a remainder of -500,000,000, because the remainder takes the dividend's sign; the
    // next step then corrects the negative value.
    if (nanos <= -1_000_000_000 || nanos >= 1_000_000_000) {
      long numOfSeconds = nanos / 1_000_000_000;
      seconds = NetworkHelper.checkedAdd(seconds, numOfSeconds);
      nanos = (nanos % 1_000_000_000);
    }
    // Continuing the example: nanos becomes 500,000,000 and seconds drops by one more, so the
    // total shift is -1.5 seconds.
    if (nanos < 0) {
      nanos = (nanos + 1_000_000_000); // nanos in [0, 1e9).
      long result = seconds - 1L;
      // The condition is false only if seconds - 1 wrapped. That needs seconds and 1 to differ in
      // sign and the result's sign to differ from seconds. For example, seconds = Long.MIN_VALUE
      // gives result Long.MAX_VALUE and fails both tests.
      NetworkHelper.checkNoOverflow(
          (1L ^ seconds) >= 0L | (seconds ^ result) >= 0L, "checkedSubtract", seconds, 1L);
      seconds = result;
    }
    // Copy the instance before writing a field if it is not mutable.
    MessageBuilder builder = ProtoTimestamp.DEFAULT_INSTANCE.newBuilder();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ProtoMessage instance = builder.instance;
    ((ProtoTimestamp) instance).seconds = seconds;
    if (!instance.isMutable()) {
      builder.copyOnWrite();
    }
    ((ProtoTimestamp) builder.instance).nanos = nanos;
    ProtoTimestamp timestamp = (ProtoTimestamp) builder.build();
    long timestampSeconds = timestamp.seconds;
    int timestampNanos = timestamp.nanos;
    // The check runs on the built message. An instant one second past the top bound,
    // 253,402,300,800 seconds, is rejected with both values in the message.
    if (timestampSeconds < -62_135_596_800L
        || timestampSeconds > 253_402_300_799L
        || timestampNanos < 0
        || timestampNanos >= 1000000000) {
      throw new IllegalArgumentException(
        String.format(
            "Timestamp is not valid. See proto definition for valid values. "
                + "Seconds (%s) must be in range [-62,135,596,800, +253,402,300,799]. "
                + "Nanos (%s) must be in range [0, +999,999,999].",
            timestampSeconds, timestampNanos
        )
      );
    }
    return timestamp;
  }

  /**
   * A null context throws NullPointerException. A context that is not cancelled yields null rather
   * than a status, so callers must check for null.
   */
  public static Status statusFromCancellation(CallContext context) {
    Objects.requireNonNull(context);
    if (!context.isCancelled()) {
      return null;
    }

    Throwable cause = context.cancellationCause();
    if (cause == null) {
      return Status.CANCELLED.withDescription("io.grpc.Context was cancelled without error");
    }
    // A timeout cause maps to DEADLINE_EXCEEDED, which keeps the exception's message as the
    // description and the exception as the cause.
    if (cause instanceof TimeoutException) {
      return Status.DEADLINE_EXCEEDED.withDescription(cause.getMessage()).withCause(cause);
    }
    // Other causes are converted by Status.fromThrowable, and whatever code it finds is kept.
    Status status = Status.fromThrowable(cause);
    // An unknown status created directly from the cause is reported as a cancellation.
    if (StatusCode.UNKNOWN.equals(status.code) && status.cause == cause) {
      return Status.CANCELLED.withDescription("Context cancelled").withCause(cause);
    }
    // Any status other than that UNKNOWN case keeps its code and gets the original throwable
    // attached as the cause.
    return status.withCause(cause);
  }

  /**
   * Each interceptor wraps the channel built so far, so the last in the list is outermost. For
   * example, [a, b] gives InterceptedChannel(InterceptedChannel(channel, a), b). An empty list
   * returns channel unchanged, and an element that is not a CallInterceptor throws
   * ClassCastException during the loop.
   */
  public static Channel wrapWithInterceptors(Channel channel, List interceptors) {
    Objects.requireNonNull(channel);
    for (CallInterceptor interceptor : (List<CallInterceptor>) interceptors) {
      channel = new InterceptedChannel(channel, interceptor);
    }
    return channel;
  }
  public CallContext createContext() {
    throw null;
  }
  /**
   * Maps a reason number from 1 to 61 to its constant name. Several numbers map to the empty
   * string.
   */
  public static String getReasonName(int num) {
    switch (num) {
      case 1:
        return "UNKNOWN_CALLER_IDENTITY";
      case 2:
        return "SWITCHING_CONTROLLER";
      case 3:
        return "POOR_NETWORK_PLUGIN";
      case 4:
        return "FLOCK_PLUGIN";
      case 5:
        return "K2SO_PLUGIN";
      case 6:
        return "SERVER_POLICY_PLUGIN";
      case 7:
        return "SWITCH_SUB_HELPER";
      case 8:
        return "NETWORK_EVENT_LOGGER";
      case 9:
        return "CONTROLLER_EVENT_LOGGER";
      case 10:
        return "COUNTRY_DETECTOR";
      case 11:
        return "NOTIFICATION_CARD_FRAGMENT";
      case 12:
        return "VOICE_SERVICE";
      case 13:
        return "SYNTHETIC_TEST";
      case 14:
        return "TYCHO_CLINIC";
      case 15:
        return "PRIMARY_SIM_PSL";
      case 16:
        return "STARBURST_PSL";
      case 17:
        return "FLOCK_DEBUG_UI_ACTIVITY";
      case 18:
        return "K2SO_DEBUG_UI_ACTIVITY";
      case 19:
        return "POOR_NETWORK_PLUGIN_NETWORK_SCAN";
      case 20:
        return "PRE_VERSION_Q";
      case 21:
        return "HV_CELL_STATE";
      case 22:
        return "";
      case 23:
        return "HV_EMERGENCY_CALL";
      case 24:
        return "CARRIER_SERVICE_PSL";
      case 25:
        return "HV_LTE_NET_TYPE";
      case 26:
        return "HV_MOBILE_DATA_MON";
      case 27:
        return "HV_CELL_MONITOR";
      case 28:
        return "HV_CELL_SERVICE_UTIL";
      case 29:
        return "HV_CONN_DATA_PROVIDER";
      case 30:
        return "HV_GET_WIFI_NET_ID";
      case 31:
        return "HV_GET_WIFI_STATE";
      case 32:
        return "GCS_NETWORK_MANAGER";
      case 33:
        return "GCS_NET_CAP_CHANGED";
      case 34:
        return "CONN_DIAGS_CALLBACK";
      case 35:
        return "LOCATION_LISTENER";
      case 36:
        return "AW_REEVAL_OPEN_NET_SUGGEST";
      case 37:
        return "AW_HANDLE_NET_CAP_CHANGED";
      case 38:
        return "AW_WIFI_SCAN_CB";
      case 39:
        return "AW_WIFI_SUGG_LIST";
      case 40:
        return "GCS_NETWORK_AVAILABLE";
      case 41:
        return "GCS_SUNSPOT_SESSION_DATA";
      case 42:
        return "GCS_WFA_SESSION_DATA";
      case 43:
        return "GCS_STATE_UTIL";
      case 44:
        return "GCS_STARSPOT_CLASS_REQ";
      case 45:
        return "GCS_INTERNET_ACCESS_MANAGER";
      case 46:
        return "GCS_APP_NET_CONN_MAN";
      case 47:
        return "GCS_APP_NET_EVAL_REC";
      case 48:
        return "GCS_APP_NET_SCORE_REC";
      case 49:
        return "GCS_APP_ONBOARDING_RECEIVER";
      case 50:
        return "GCS_APP_GCS_CHELL_VPN_SERVICE";
      case 51:
        return "GCS_APP_WIFI_ASSIST_OPT_ACT";
      case 52:
        return "GCS_APP_DEBUG_SET_ACT";
      case 53:
        return "";
      case 54:
        return "HV_CHECK_RECORD_PERMISSION";
      case 55:
        return "SUNSTONE_SHARING";
      case 56:
        return "HV_GET_SUNSPOT_WIFI_STATE";
      case 57:
        return "NO_LOCATION_PRIMARY_SIM_TELEPHONYCALLBACK";
      case 58:
        return "NO_LOCATION_STARBURST_TELEPHONYCALLBACK";
      case 59:
        return "";
      case 60:
        return "";
      case 61:
        return "ANTFARM_SNAPSHOT";
      // Zero, negative and unlisted numbers return the four-letter string "null", not a null
      // reference.
      default:
        return "null";
    }

  }
  /**
   * Maps an API type number from 1 to 22 to its constant name. Any other number returns the string
   * "null".
   */
  public static String getApiTypeName(int num) {
    switch (num) {
      case 1:
        return "UNKNOWN_API_TYPE";
      case 2:
        return "GET_LAST_LOCATION";
      case 3:
        return "GEOFENCE_TRIGGER";
      case 4:
        return "TELMAN_GET_ALL_CELL_INFO";
      case 5:
        return "TELMAN_REQUEST_NETWORK_SCAN";
      case 6:
        return "TELMAN_LISTEN_SERVICE_STATE";
      case 7:
        return "REQUEST_LOCATION_UPDATE";
      case 8:
        return "ADD_GEOFENCE";
      case 9:
        return "REMOVE_GEOFENCE";
      case 10:
        return "TELMAN_GET_SERVICE_STATE";
      case 11:
        return "WIFIMAN_GET_CONN_INFO";
      case 12:
        return "CONN_DIAGS_MANAGER";
      case 13:
        return "WIFIMAN_GET_SCAN_RESULTS";
      case 14:
        return "WIFIMAN_REG_SCAN_RES_CB";
      case 15:
        return "WIFIMAN_UNREG_SCAN_RES_CB";
      case 16:
        return "WIFIMAN_ADD_SUGG_CONN_STAT_LIST";
      case 17:
        return "WIFIMAN_REM_SUGG_CONN_STAT_LIST";
      case 18:
        return "WIFIMAN_GET_CON_NET";
      case 19:
        return "TELMAN_GET_CELL_LOC";
      case 20:
        return "AUDIO_RECORD";
      case 21:
        return "TELMAN_LISTEN_SERVICE_STATE_TCB";
      case 22:
        return "GET_CURRENT_LOCATION";
      default:
        return "null";
    }

  }
}
