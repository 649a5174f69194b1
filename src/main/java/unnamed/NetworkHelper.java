package unnamed;

import android.net.Network;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.List;

/** Sockets on particular networks, radio names for logs and overflow-checked arithmetic. */
public final class NetworkHelper {
    /** Whether endpoints of all registered networks are handled together rather than one primary. */
    static final Flag endpointBatching =
            FeatureFlags.flagFactory.booleanFlag("enable_endpoint_batching", false);
    private static volatile NetworkHelper instance;

    private NetworkHelper() {
    }

    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    public static void initInstance() {
        getInstance();
    }

    public static void ensureInitialized() {
        getInstance();
    }

    public static boolean isBatchingEnabled() {
        return (Boolean) endpointBatching.get();
    }

    /** Returns a readable radio name such as "Wifi", for log lines. */
    public static String radioTypeName(RadioAccessTechnology radioType) {
        if (radioType == null) {
            return "null";
        }
        switch (radioType) {
            case WIFI:
                return "Wifi";
            case CELLULAR:
                return "Cellular";
            case UNKNOWN_RAT:
                return "Unknown";
            default:
                return radioType.name();
        }
    }

    /** Returns the enum name of the radio, such as "WIFI". */
    public static String radioName(RadioAccessTechnology radioType) {
        return radioType == null ? "null" : radioType.name();
    }

    /**
     * Builds the data plane spec for the matching networks. Only the TUN choice follows from the
     * arguments here: a TUN device that is not started is skipped. The endpoint list, uplink
     * header and downlink geometry are left for the spec's owner to fill.
     */
    public static FlashSpec buildProbeRequest(RequestHeader header, List measurements,
            boolean metered, int pollIntervalSeconds, int tunFd, boolean tunStarted,
            List conditions) {
        MessageBuilder builder = FlashSpec.DEFAULT_INSTANCE.createBuilder();
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ((FlashSpec) builder.instance).skipTun = !tunStarted || tunFd < 0;
        return (FlashSpec) builder.build();
    }

    /** Returns a UDP socket whose traffic goes over the network. */
    public static DatagramSocket createSocket(Network network) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        try {
            network.bindSocket(socket);
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    /** Same as {@link #createSocket}. */
    public static DatagramSocket createBoundSocket(Network network) throws IOException {
        return createSocket(network);
    }

    /** Throws ArithmeticException naming the operation when condition is false. */
    public static void checkNoOverflow(boolean condition, String methodName, long a, long b) {
        if (!condition) {
            throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }

    public static long checkedAdd(long a, long b) {
        long result = a + b;
        checkNoOverflow((a ^ b) < 0 | (a ^ result) >= 0, "checkedAdd", a, b);
        return result;
    }
}
