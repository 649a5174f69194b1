/*
 * A lazily made singleton plus static helpers: an endpoint batching flag, radio names for logs,
 * the data plane spec built from measured networks, UDP sockets tied to a network, and
 * overflow-checked addition. buildProbeRequest pairs each measurement's endpoint with its
 * descriptor. It places the descriptors in either an Ack (payload case 2) or Options (case 1) of
 * the uplink response, and puts the first descriptor alone into the downlink Ping.
 */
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
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile NetworkHelper instance;

    private NetworkHelper() {
    }

    public static NetworkHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two racing callers from making two
            // instances.
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    public static void initInstance() {
        // Only forces the singleton to exist. Later calls have no further effect.
        getInstance();
    }

    public static void ensureInitialized() {
        getInstance();
    }

    public static boolean isBatchingEnabled() {
        // The flag value is unboxed, so a null Boolean from the flag would throw
        // NullPointerException.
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
                // Any other constant falls back to its enum name, so a radio type not listed still
                // prints.
                return radioType.name();
        }
    }

    /** Returns the enum name of the radio, such as "WIFI". */
    public static String radioName(RadioAccessTechnology radioType) {
        // Unlike radioTypeName, this gives the raw constant, such as "CELLULAR" rather than
        // "Cellular".
        return radioType == null ? "null" : radioType.name();
    }

    /**
     * Builds the data plane spec for the matching networks: the endpoint of each, in the given
     * order. The uplink follows the header's batch: bonding (payload case 2) sends over every
     * endpoint, otherwise the endpoints are listed with the first as the primary. The downlink is
     * the first endpoint. A TUN device that is not started is skipped.
     */
    public static FlashSpec buildProbeRequest(SessionConfig3 header, List measurements,
            boolean metered, int pollIntervalSeconds, int tunFd, boolean tunStarted,
            List conditions) {
        // The descriptor list and the endpoint list are filled in step. A measurement without an
        // endpoint is skipped, so both lists can end up empty.
        ProtoIntList fds = ProtoMessage.mutableCopy(ProtoIntList.EMPTY);
        ProtoList endpoints = ProtoMessage.mutableCopy((ProtoList) ProtoLists.EMPTY);
        for (Object item : measurements) {
            LogEntry endpoint = ((Measurement) item).endpoint;
            if (endpoint != null) {
                endpoints.add(endpoint);
                fds.addInt(endpoint.fd);
            }
        }
        // A missing header or batch falls back to the default batch, and a missing response to the
        // default response. Only a response whose payload case is 2 selects the Ack form.
        Batch batch = header == null || header.batch == null ? Batch.DEFAULT_INSTANCE : header.batch;
        Response mode = batch.response == null ? Response.DEFAULT_INSTANCE : batch.response;
        MessageBuilder responseBuilder = Response.DEFAULT_INSTANCE.createBuilder();
        Response response = (Response) responseBuilder.instance;
        // Example: with descriptors [7, 9], case 2 makes [7, 9] the Ack token. Otherwise [7, 9]
        // become the Options values. In both, the downlink Ping gets [7].
        if (mode.payloadCase_ == 2) {
            MessageBuilder ackBuilder = Ack.DEFAULT_INSTANCE.createBuilder();
            ((Ack) ackBuilder.instance).token_ = fds;
            response.payload_ = ackBuilder.build();
            response.payloadCase_ = 2;
        } else {
            MessageBuilder optionsBuilder = Options.DEFAULT_INSTANCE.createBuilder();
            ProtoList values = ProtoMessage.mutableCopy((ProtoList) ProtoLists.EMPTY);
            // The Options values are a generic list, so the ints are copied into a fresh one.
            values.addAll(fds);
            ((Options) optionsBuilder.instance).values = values;
            response.payload_ = optionsBuilder.build();
            response.payloadCase_ = 1;
        }
        MessageBuilder batchBuilder = Batch.DEFAULT_INSTANCE.createBuilder();
        Batch uplink = (Batch) batchBuilder.instance;
        uplink.response = (Response) responseBuilder.build();
        // Marks the uplink batch's response field as set.
        uplink.presenceBits |= 1;
        MessageBuilder pingBuilder = Ping.DEFAULT_INSTANCE.createBuilder();
        ProtoIntList downlinkFds = ProtoMessage.mutableCopy(ProtoIntList.EMPTY);
        // With no endpoints the downlink list stays empty instead of failing on get(0).
        if (!fds.isEmpty()) {
            downlinkFds.addInt(fds.get(0));
        }
        ((Ping) pingBuilder.instance).token_ = downlinkFds;
        MessageBuilder builder = FlashSpec.DEFAULT_INSTANCE.createBuilder();
        FlashSpec spec = (FlashSpec) builder.instance;
        spec.endpoints = endpoints;
        spec.header = (Batch) batchBuilder.build();
        spec.geometry = (Ping) pingBuilder.build();
        // Sets the two lowest presence bits together, after both header and geometry are assigned.
        spec.bitField0_ |= 3;
        // The TUN device is skipped when it is not started or its descriptor is negative. For
        // example, tunStarted true with tunFd -1 still skips.
        spec.skipTun = !tunStarted || tunFd < 0;
        return (FlashSpec) builder.build();
    }

    /** Returns a UDP socket whose traffic goes over the network. */
    public static DatagramSocket createSocket(Network network) throws IOException {
        // The socket is opened first, then routed through bindSocket. On failure it is closed
        // before rethrowing, so the descriptor does not leak.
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
            // The text carries both operands, for example "overflow:
            // checkedAdd(9223372036854775807, 1)".
            throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }

    public static long checkedAdd(long a, long b) {
        long result = a + b;
        // Overflow needs same-signed operands and a result whose sign differs from a. For example,
        // Long.MAX_VALUE + 1 gives a negative result: both tests are false, so it throws.
        checkNoOverflow((a ^ b) < 0 | (a ^ result) >= 0, "checkedAdd", a, b);
        return result;
    }
}
