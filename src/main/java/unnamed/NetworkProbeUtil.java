/*
 * Static helpers for probing and state reporting. They open an HTTP connection bound to a given
 * Network. They fill a SessionConfig or SessionInfo2 message, wrap it in AppState and send it
 * through BridgeSetupTask. They start a tracing span under the thread's current span. They also
 * map enum numbers to names or shifted numbers. The only shared state is the lazily created
 * singleton.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkProbeUtil {
    private static volatile NetworkProbeUtil instance;

    /**
     * Returns a connection that is not yet connected. Connect and read share one timeout taken
     * from the flag, redirects are not followed, and caches are not used.
     */
    public static final HttpURLConnection openProbeConnection(Network network, String reference) throws IOException {
        int timeout = (Integer) GcsFlags.connectionTimeoutMs.get();
        // Opening through the Network sends the request over that network rather than the default
        // route.
        HttpURLConnection conn = (HttpURLConnection) network.openConnection(new URL(reference));
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);

        return conn;
    }

    /**
     * Double-checked locking; the volatile field makes the instance written inside the lock
     * visible to threads that skip the lock.
     */
    public static void initInstance() {
        if (instance == null) {
            synchronized (NetworkProbeUtil.class) {
                if (instance == null) instance = new NetworkProbeUtil();
            }
        }
    }

    /**
     * Stores ProtoEnum.forNumber(state) in the SessionConfig and sets presence bit 1. The built
     * config is then nested in AppState under bit 8, and the builder is sent.
     */
    public static void reportSunspotState(Context context, int state) {
        // Create the SessionConfig message
        MessageBuilder config = SessionConfig.DEFAULT_INSTANCE.newBuilder();
        // Fields are written directly on the builder's message, so it is made mutable first.
        if (!config.message.isMutable()) config.makeMutable();
        SessionConfig configMessage = (SessionConfig) config.message;
        configMessage.retryCount = ProtoEnum.forNumber(state);
        configMessage.bitField0 |= 1;
        SessionConfig buildConfig = (SessionConfig) config.build();

        // Create the AppState message
        MessageBuilder builder = AppState.DEFAULT_INSTANCE.newBuilder();
        if (!builder.message.isMutable()) builder.makeMutable();
        AppState stateMessage = (AppState) builder.message;
        stateMessage.sessionConfig = buildConfig;
        stateMessage.bitField0 |= 8;
        BridgeSetupTask.send(context, builder);
    }

    public static void reportVpnState(Context context, int state) {
        // Create the SessionInfo message
        MessageBuilder builder = SessionInfo2.DEFAULT_INSTANCE.newBuilder();
        if (!builder.message.isMutable()) builder.makeMutable();
        SessionInfo2 infoMessage = (SessionInfo2) builder.message;
        // The state is stored one lower, so state 1 becomes reason 0; bit 0x20 marks the field as
        // set.
        infoMessage.reason = state - 1;
        infoMessage.bitField0 |= 0x20;
        SessionInfo2 info = (SessionInfo2) builder.build();

        // Create the AppState message
        MessageBuilder stateBuilder = AppState.DEFAULT_INSTANCE.newBuilder();
        if (!stateBuilder.message.isMutable()) stateBuilder.makeMutable();
        AppState stateMessage = (AppState) stateBuilder.message;
        // Nests the built SessionInfo2 in AppState, marked by bit 0x40000, before sending.
        stateMessage.sessionInfo = info;
        stateMessage.bitField0 |= 0x40000;
        BridgeSetupTask.send(context, stateBuilder);
    }

    /**
     * Creates a span under the thread's current span and makes it current. The returned SpanScope
     * carries whether a no-op current span was dropped.
     */
    public static SpanScope startSpan(String name) {
        SpanOptions options = SpanOptions.DEFAULT;
        TraceState state = TraceContext.stateRef.get();
        Span prior = state.current;
        boolean merged = false;
        // A no-op current span counts as no span: it is cleared so a new root span starts, and
        // merged records this.
        if (prior == NoopSpan.INSTANCE) {
            prior = null;
            TraceContext.setCurrent(state, null);
            merged = true;
        }
        Span s;
        if (prior == null) {
            s = new RootSpan(name, options);
        } else if (prior instanceof ChildSpanProvider) {
            s = ((ChildSpanProvider) prior).newChildSpan(name, options, false);
        } else {
            s = prior.startChild(name, options);
        }

        TraceContext.setCurrent(state, s);
        return new SpanScope(s, merged);
    }

    /**
     * Rejects 1, the unknown value, and lowers any other number by two, so 5 becomes 3.
     */
    public static int unknownEnumToNumber(int number) {
        if (number == 1) throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        else                return number - 2;
    }

    /**
     * Numbers 3 to 11 have their own names; any other number, negatives included, falls back to
     * TUPLE_NETWORK_QUALITY.
     */
    public static String tupleTypeName(int number) {
        switch (number) {
            case 3: return "TUPLE_DNS";
            case 4: return "TUPLE_TCP_SYN";
            case 5: return "TUPLE_TCP_UPLINK_NON_SEQ";
            case 6: return "TUPLE_TCP_DOWNLINK_NON_SEQ";
            case 7: return "WIFI_RSSI";
            case 8: return "SCREEN_STATE";
            case 9: return "TUPLE_DOWNLINK_PACKET_LOSS";
            case 10: return "ASYMMETRIC_TRAFFIC";
            case 11: return "TUPLE_DOWNLINK_PACKET_LOSS_THROUGHPUT";
            default: return "TUPLE_NETWORK_QUALITY";
        }
    }

    /**
     * Covers 2 to 22; anything else returns UNRECOGNIZED.
     */
    public static String sunspotReasonName(int number) {
        switch (number) {
            case 2:  return "SUNSPOT_NOT_ALLOWED_REASON_UNKNOWN";
            case 3:  return "SUNSPOT_NOT_ALLOWED_REASON_NONE";
            case 4:  return "FLAG_DISABLED";
            case 5:  return "BRIDGE_NOT_ALLOWED";
            case 6:  return "BRIDGE_NOT_RUNNING";
            case 7:  return "PLATFORM_VERSION_UNSUPPORTED";
            case 8:  return "MULTIPLE_USER_PROFILES_EXISTS";
            case 9:  return "DEVICE_NOT_SUNSPOT_ELIGIBLE";
            case 10: return "USER_NOT_SUNSPOT_ELIGIBLE";
            case 11: return "MISSING_LOCATION_PERMISSIONS";
            case 12: return "TYCHO_MISSING_LOCATION_PERMISSIONS";
            case 13: return "DISABLED_VIA_LEGACY_APIS";
            case 14: return "NO_VIRTUAL_NETWORK_ENABLED";
            case 15: return "FAILED_TO_DISABLE_LEGACY_SUNSPOT";
            case 16: return "MISSING_CARRIER_PRIVILEGES";
            case 17: return "MERGE_DISABLED";
            case 18: return "EXCEEDS_DATA_CAP";
            case 19: return "GENERIC_OATES_REJECTION";
            case 20: return "VCN_NOT_ENABLED";
            case 21: return "VCN_CONFIG_NOT_INSTALLED";
            case 22: return "RESOURCE_EXHAUSTED";
            default: return "UNRECOGNIZED";
        }
    }

    /**
     * Adds two to inputs 0 through 20, so 0 gives 2 and 20 gives 22; any other input yields 0.
     */
    public static int enumToValue(int number) {
        switch (number) {
            case 0:  return 2;
            case 1:  return 3;
            case 2:  return 4;
            case 3:  return 5;
            case 4:  return 6;
            case 5:  return 7;
            case 6:  return 8;
            case 7:  return 9;
            case 8:  return 10;
            case 9:  return 11;
            case 10: return 12;
            case 11: return 13;
            case 12: return 14;
            case 13: return 15;
            case 14: return 16;
            case 15: return 17;
            case 16: return 18;
            case 17: return 19;
            case 18: return 20;
            case 19: return 21;
            case 20: return 22;
            default: return 0;
        }
    }

    /**
     * Lowers by two with no check, unlike unknownEnumToNumber, which rejects 1.
     */
    public static int offsetEnumNumber(int number) {
        return number - 2;
    }

    /**
     * Only 3 to 5 and 13 to 17 are named; other numbers return the text "null", not a null
     * reference.
     */
    public static String retryActionName(int number) {
        switch (number) {
            case 3: return "NONE";
            case 4: return "REPORT_BAD_CONNECTIVITY";
            case 5: return "TERMINATE";
            case 13: return "RETRY_IMMEDIATELY";
            case 14: return "RETRY_AFTER_DELAY";
            case 15: return "RETRY_AFTER_DOZE";
            case 16: return "DONT_RETRY";
            case 17: return "RETRY_AFTER_INVALIDATING_ENDPOINT";
            default: return "null";
        }
    }

    /** The reason of a Sunspot policy number, the inverse of {@link #unknownEnumToNumber}; 0 for none. */
    public static int numberToReason(int number) {
        // Negative numbers give 0; otherwise 3 gives 5.
        return number < 0 ? 0 : number + 2;
    }
}
