/*
 * Provides the steps of a loopback connectivity probe. leaseDownlinkAddress asks a server on the
 * downlink network for the source address it sees. checkLinkDirection and checkUplink echo a
 * flag-configured payload between two sockets, and pingFlash classifies a Flash ping reply. The
 * lease and link checks pace their resends through a BackoffSocket. Each step appends
 * LoopbackProbeCause values to failures and stops the probe by throwing ProbeException with a
 * RetryRemedy or ProbeRemedy. ProbeTask, ProbeRemedy and ProbeReport read and update the shared
 * state builder, cause list and event log.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import com.google.android.libraries.vpn.gcs.core.chell.io.Flash;

import j$.nio.charset.StandardCharsets;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DataFormatException;

public final class ConnectivityProbe2 implements Runnable {
    /**
     * Shared by every probe in the process, so each lease request gets a distinct id, starting at
     * 1, and a late reply to an earlier request fails the id check.
     */
    private static final AtomicLong leaseCounter = new AtomicLong();
    /**
     * Causes are appended in the order they occur and duplicates are kept; ProbeRemedy and
     * ProbeReport read this same list.
     */
    public final List failures = new ArrayList();
    /**
     * ProbeTask sets enabled and internal here from its checks, and ProbeRemedy reads them
     * together with beta to choose the remedy.
     */
    public final MessageBuilder stateBuilder = FeatureFlags2.DEFAULT_INSTANCE.newBuilder();
    /**
     * ProbeReport.describe reads each entry as a ProbeLogEntry.
     */
    public final List eventLog = new ArrayList();
    public final Context context;
    public final VpnMessageHandler listener;
    private final FlashController flashProvider;
    private final BridgeSession addressResolver;
    public final Network uplinkNetwork;
    public final Network downlinkNetwork;
    public final LogEntry target;
    public final int netId;
    public final int sessionId;
    public final LoopbackProbeTrigger triggerCause;
    /**
     * Set only by pingFlash on a ping timeout, right after FLASH_PING_TIMEOUT is recorded;
     * ProbeRemedy's code 17 path publishes it as the endpoint name.
     */
    public String flashEndpoint;

    public ConnectivityProbe2(Context context,
                              VpnMessageHandler listener,
                              FlashController flashProvider,
                              BridgeSession addressResolver,
                              Network uplinkNetwork,
                              Network downlinkNetwork,
                              LogEntry target,
                              int netId,
                              int sessionId,
                              LoopbackProbeTrigger triggerCause) {
        this.context = context;
        this.listener = listener;
        this.flashProvider = flashProvider;
        this.addressResolver = addressResolver;
        this.uplinkNetwork = uplinkNetwork;
        this.downlinkNetwork = downlinkNetwork;
        this.target = target;
        this.netId = netId;
        this.sessionId = sessionId;
        this.triggerCause = triggerCause;
    }

    /**
     * Sends a lease request over the socket to the address the resolver gives for the downlink
     * network, and returns the source address the server reports. It returns null once the backoff
     * is spent without a matching reply. A missing server address or a socket error throws
     * ProbeException with code 14, and an unusable reply throws it with code 16.
     */
    public final InetSocketAddress leaseDownlinkAddress(DatagramSocket socket) {
        try {
            InetSocketAddress leasedAddr =
                    this.addressResolver.getGarfunkelAddress(this.downlinkNetwork);
            if (leasedAddr == null) {
                String networkStr = String.valueOf(this.downlinkNetwork);
                throw new ProbeException(networkStr.length() != 0
                        ? "No address available for network: ".concat(networkStr)
                        : new String("No address available for network: "),
                        new RetryRemedy(this, 14));
            }

            GcsLog.logWarning("Leasing downlink address from %s", leasedAddr);

            long leaseId = leaseCounter.incrementAndGet();

            // The request carries the lease id in timestampMillis_, an empty detail and bit 1 of
            // kind_. copyOnWrite is called before each write because the builder's instance may be
            // immutable.
            MessageBuilder sample = TimedEvent2.DEFAULT_INSTANCE.newBuilder();
            if (!sample.instance.isMutable()) {
                sample.copyOnWrite();
            }

            TimedEvent2 request = (TimedEvent2) sample.instance;
            request.timestampMillis_ = leaseId;

            EmptyPayload leaseExtension = EmptyPayload.DEFAULT_INSTANCE;

            if (!sample.instance.isMutable()) {
                sample.copyOnWrite();
            }

            request = (TimedEvent2) sample.instance;
            // getClass() only serves to throw NullPointerException if the value were null.
            leaseExtension.getClass();
            request.detail_ = leaseExtension;
            request.kind_ |= 1;

            byte[] reqBytes = ((TimedEvent2) sample.build()).toByteArray();

            DatagramPacket packet = new DatagramPacket(reqBytes, reqBytes.length, leasedAddr);
            // A new BackoffSocket is made per exchange, so the backoff restarts at its initial
            // value.
            BackoffSocket backoff = new BackoffSocket(this);

            MessageBuilder result = TimedSample.DEFAULT_INSTANCE.newBuilder();
            TimedSample leaseResponse;
            // A SocketTimeoutException, whether from a spent window or from the socket, is caught
            // below and loops back to resend with the doubled window. Only a refused send or
            // another IOException leaves without a reply.
            while (true) {
                try {
                    if (backoff.sendWithBackoff(socket, packet)) {
                        // Keep receiving until the response carries our lease id.
                        while (true) {
                            DatagramPacket received = backoff.receiveResponse(socket);
                            result.mergeFrom(received.getData(), received.getOffset(), received.getLength(), ProtoExtensionRegistry.getEmptyRegistry());
                            leaseResponse = (TimedSample) result.instance;
                            // Example with leaseId 7: a reply carrying 6 records
                            // LEASE_PORT_RESPONSE_ID_MISMATCH and waits again in the same window,
                            // while a reply carrying 7 leaves both loops.
                            if (leaseResponse.durationMillis_ == leaseId) {
                                break;
                            }
                            failures.add(LoopbackProbeCause.LEASE_PORT_RESPONSE_ID_MISMATCH);
                            GcsLog.logVerbose("Received response with incorrect ID: %d",
                                    ((TimedSample) result.instance).durationMillis_);
                        }
                        break;
                    }
                    // Reached when sendWithBackoff refuses, either because the backoff is
                    // exhausted or because the thread was interrupted; in the second case
                    // THREAD_INTERRUPTED is also recorded.
                    failures.add(LoopbackProbeCause.LEASE_PORT_TIMEOUT);
                    return null;
                } catch (SocketTimeoutException e) {
                    GcsLog.logErrorWithThrowable(e, "Receive timed out, trying again...", new Object[0]);
                } catch (IOException e) {
                    failures.add(LoopbackProbeCause.LEASE_PORT_IO_FAILURE);
                    throw new ProbeException("Exchange socket operation failed",
                            new RetryRemedy(this, 14));
                }
            }

            // Bit 2 marks the nat_address_response as present.
            if ((leaseResponse.kind_ & 2) == 0) {
                failures.add(LoopbackProbeCause.LEASE_PORT_NO_ADDRESS_RESPONSE);
                throw new ProbeException(
                        "Invalid lease response: no nat_address_response",
                        new RetryRemedy(this, 16));
            }

            // A missing detail falls back to the default instance, whose text still goes through
            // the emptiness check below.
            TextValue addrDetail = leaseResponse.detail_;
            if (addrDetail == null) {
                addrDetail = TextValue.DEFAULT_INSTANCE;
            }

            String srcAddrStr = addrDetail.text;
            if (TextUtils.isEmpty(srcAddrStr)) {
                failures.add(LoopbackProbeCause.LEASE_PORT_EMPTY_SOURCE_ADDRESS);
                throw new ProbeException("Invalid lease response: no observed_source_address",
                        new RetryRemedy(this, 16));
            }

            GcsLog.logWarning("Leased source address: %s", srcAddrStr);
            try {
                // Text that HostPort.parse rejects with DataFormatException is recorded and turned
                // into code 16.
                HostPort config = HostPort.parse(srcAddrStr);
                String host = config.mHost;
                int port = config.mPort;
                return new InetSocketAddress(host, port);
            } catch (DataFormatException e) {
                failures.add(LoopbackProbeCause.LEASE_PORT_INVALID_SOURCE_ADDRESS);
                throw new ProbeException("Invalid lease response: invalid observed_source_address",
                        new RetryRemedy(this, 16));
            }
        } catch (Throwable t) {
            // Lets a checked ProbeException leave this method, which declares no throws clause,
            // without being wrapped.
            throw rethrow(t);
        }
    }

    /**
     * Sends the check payload from sender to target and waits on receiver for the same bytes. It
     * returns the source address of the first matching datagram, or null when the backoff runs
     * out. linkName selects which causes are recorded; any value other than Uplink or Downlink
     * throws before anything is sent.
     */
    public final InetSocketAddress checkLinkDirection(
            String linkName, DatagramSocket sender, DatagramSocket receiver, InetSocketAddress target) {
        try {
            String checkPayload = ((String) LoopbackProbeFlags.checkPayload.get());
            // The flag text is encoded as UTF-8, and the echo must match these bytes exactly.
            byte[] payloadBytes = checkPayload.getBytes(StandardCharsets.UTF_8);

            LoopbackProbeCause receiveFailureCause;
            LoopbackProbeCause receiveMismatchCause;
            LoopbackProbeCause sendFailureCause;

            switch (linkName) {
                case "Uplink":
                    sendFailureCause = LoopbackProbeCause.UPLINK_CHECK_TIMED_OUT;
                    receiveFailureCause = LoopbackProbeCause.UPLINK_CHECK_PAYLOAD_MISMATCH;
                    receiveMismatchCause = LoopbackProbeCause.UPLINK_CHECK_IO_FAILURE;
                    break;
                case "Downlink":
                    sendFailureCause = LoopbackProbeCause.DOWNLINK_CHECK_TIMED_OUT;
                    receiveFailureCause = LoopbackProbeCause.DOWNLINK_CHECK_PAYLOAD_MISMATCH;
                    receiveMismatchCause = LoopbackProbeCause.DOWNLINK_CHECK_IO_FAILURE;
                    break;
                default:
                    String linkNameCopy = linkName;
                    String errorMsg = linkNameCopy.length() != 0
                            ? "Unknown link direction: ".concat(linkNameCopy)
                            : new String("Unknown link direction: ");
                    throw new RuntimeException(errorMsg);
            }

            BackoffSocket backoffSocket = new BackoffSocket(this);
            DatagramPacket sendPacket = new DatagramPacket(payloadBytes, payloadBytes.length, target);

            DatagramPacket response;
            while (true) {
                try {
                    // A refusal means the backoff is exhausted or the thread was interrupted; both
                    // record the timed-out cause.
                    boolean sent = backoffSocket.sendWithBackoff(sender, sendPacket);
                    if (!sent) {
                        failures.add(sendFailureCause);
                        GcsLog.logError("%s check timed out", linkName);
                        return null;
                    }

                    // Keep receiving until the echoed payload matches what was sent.
                    while (true) {
                        response = backoffSocket.receiveResponse(receiver);
                        ByteBuffer sentBuffer = ByteBuffer.wrap(payloadBytes);
                        // Wrapping with offset and length limits the comparison to the received
                        // bytes. ByteBuffer.equals therefore holds only when both length and
                        // content match; a longer or truncated echo counts as a mismatch and the
                        // wait continues in the same window.
                        ByteBuffer recvBuffer = ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength());

                        boolean matches = sentBuffer.equals(recvBuffer);
                        if (matches) {
                            break;
                        }
                        // Per the switch above, receiveFailureCause holds the *_PAYLOAD_MISMATCH
                        // cause and receiveMismatchCause holds the *_IO_FAILURE cause.
                        failures.add(receiveFailureCause);
                        GcsLog.logVerbose("%s check received corrupt or delayed packet", linkName);
                    }
                    break;
                } catch (SocketTimeoutException e) {
                    GcsLog.logErrorWithThrowable(e, "%s check timed out, trying again...", linkName);
                } catch (IOException e) {
                    failures.add(receiveMismatchCause);
                    GcsLog.logErrorWithThrowable(e, "Exchange socket operation failed");
                    throw new ProbeException("Socket operation failed; networks likely changing",
                            new RetryRemedy(this, 14));
                }
            }

            GcsLog.logWarning("%s test source: %s", linkName, response.getSocketAddress());
            return (InetSocketAddress) response.getSocketAddress();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Runs the uplink check. When downlinkAddress is given, receiver is first connected to it so
     * that only datagrams from that address reach it. A null target returns null with nothing sent
     * or recorded. A failed connect is recorded, but the check still runs on the unconnected
     * socket.
     */
    public final InetSocketAddress checkUplink(DatagramSocket sender, DatagramSocket receiver,
                                               InetSocketAddress target, InetSocketAddress downlinkAddress) {
        if (target == null) {
            return null;
        }

        if (downlinkAddress != null) {
            try {
                receiver.connect(downlinkAddress);
            } catch (SocketException e) {
                GcsLog.logWarningWithThrowable(e, "Connect failed: %s", e.getMessage());
                failures.add(LoopbackProbeCause.UPLINK_CHECK_FAILED_TO_CONNECT);
            }
        }

        return checkLinkDirection("Uplink", sender, receiver, target);
    }

    /**
     * Pings the target endpoint through Flash and returns normally only for reply type 1; every
     * other outcome records a cause and throws.
     */
    public final void pingFlash() throws ProbeException {
        // An interruption already seen by BackoffSocket stops the probe with code 13 before any
        // ping is sent.
        if (this.failures.contains(LoopbackProbeCause.THREAD_INTERRUPTED)) {
            throw new ProbeException("Thread interrupted",
                    new RetryRemedy(this, 13));
        }

        int endpointId = this.target.endpointId;
        int timeoutMillis = (Integer) ConnectivityFlags.maxEndpointPingTimeoutMillis.get();
        // The caller must be off the main thread; this is asserted before the Flash client is
        // fetched.
        this.flashProvider.handler.assertNotOnMainThread();
        Flash flashClient = this.flashProvider.getFlash();

        byte[] pingResponseBytes;
        Token pingResponse = null;
        if (flashClient != null) {
            pingResponseBytes = flashClient.pingNative(endpointId, timeoutMillis);
            try {
                if (false) {
                    throw (InvalidProtocolException) null;
                }
                ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
                ProtoMessage parsed = ProtoMessage.parsePartialFrom(Token.DEFAULT_INSTANCE, pingResponseBytes, 0, pingResponseBytes.length, registry);
                ProtoMessage.checkInitialized(parsed);
                pingResponse = (Token) parsed;
            } catch (InvalidProtocolException e) {
                String invalidObjMessage = "Unable to parse PingApiResponse";
                throw new RuntimeException(invalidObjMessage, e);
            }
        }

        // Also reached when getFlash returns null, since no ping is sent then.
        if (pingResponse == null) {
            failures.add(LoopbackProbeCause.FLASH_PING_FLASH_CLOSED);
            throw new ProbeException("Flash closed during ping", new RetryRemedy(this, 16));
        }


        int version = pingResponse.type;
        // Reply type t in 0..8 maps to t+2, and any other type maps to 0, which the next step
        // turns into 1.
        switch (version) {
            case 2:
                version = 4;
                break;
            case 3:
                version = 5;
                break;
            case 4:
                version = 6;
                break;
            case 5:
                version = 7;
                break;
            case 6:
                version = 8;
                break;
            case 7:
                version = 9;
                break;
            case 8:
                version = 10;
                break;
            case 1:
                version = 3;
                break;
            case 0:
                version = 2;
                break;
            default:
                version = 0;
                break;
        }

        if(version == 0) {
            version = 1;
        }

        int baseVersion = version;
        // Subtracting 2 gives back the reply type for types 0..8. Type 1 succeeds. Types 2, 4, 5,
        // 6 and 7 are endpoint problems with code 14. Type 3 is a timeout, and type 8 means Flash
        // closed, with code 16. Type 0 and unknown types (which give -1) fall to default.
        switch(baseVersion-2) {
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                failures.add(LoopbackProbeCause.FLASH_PING_ENDPOINT_PROBLEM);
                throw new ProbeException("Endpoint changed or failed",
                        new RetryRemedy(this, 14));
            case 8:
                failures.add(LoopbackProbeCause.FLASH_PING_FLASH_CLOSED);
                throw new ProbeException("Flash closed during ping",
                        new RetryRemedy(this, 16));
            case 1:
                return;
            case 3:
                this.failures.add(LoopbackProbeCause.FLASH_PING_TIMEOUT);
                // A ProbeRemedy handles this case instead of a RetryRemedy, so that it can publish
                // this endpoint under code 17.
                this.flashEndpoint = pingResponse.value;
                throw new ProbeException("Ping timed out",
                        new ProbeRemedy(this));
            default:
                this.failures.add(LoopbackProbeCause.FLASH_PING_UNKNOWN_RESPONSE);
                // The description is built from the mapped version, not from the raw reply type.
                String pingResponseDescription = VpnUtil.describePingResponse(baseVersion);
                GcsLog.logError("Received Unknown ping response code %s from Flash",
                        pingResponseDescription);
                String exceptionMessage = "Invalid response code from Flash: ".concat(pingResponseDescription);
                throw new RuntimeException(exceptionMessage);
        }
    }

    /**
     * Entry point for a worker thread; the probe sequence itself is in LoopProbeTask.
     */
    @Override
    public final void run() {
        TrafficTagger.runTagged(25, new LoopProbeTask(this));
    }

    /**
     * Throws t under an unchecked generic cast, so checked exceptions propagate without being
     * declared; the return type only lets call sites write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
