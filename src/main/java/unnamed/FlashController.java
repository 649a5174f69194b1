/*
 * Owns the native data-plane instance (Flash) and feeds it its startup configuration. Each call to
 * create closes the previous controller before building a new one. The constructor loads the
 * native library with a logging listener ahead of the caller's listener. It then turns the
 * session's TunnelStats, a mode number, the data-plane address and several tunnel flags into a
 * Pipeline message and passes its serialized bytes to initNative. getMetrics,
 * notifyTrafficIncoming and close all synchronize on the controller and treat a null flash as
 * closed, so calls after close return defaults or do nothing. The static helpers format metrics,
 * statuses and endpoints for logs and dumps.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.google.android.libraries.vpn.gcs.core.chell.io.Flash;
import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import java.io.PrintWriter;
import java.util.Iterator;

public final class FlashController {
    /**
     * Capacity comes from the flashControllerMaxRetentionCount flag; traceLog and specLog alias
     * this same object, so all three write to one buffer.
     */
    public static final InMemoryLogger LOGGER = new InMemoryLogger("FlashController", TunnelFlags.flashControllerMaxRetentionCount);
    /** Traceroute output is kept with the controller's own log. */
    public static final InMemoryLogger traceLog = LOGGER;
    /** The data-plane specs pushed are logged with the controller's own log too. */
    public static final InMemoryLogger specLog = LOGGER;
    /**
     * The controller returned by the most recent create; close does not clear it.
     */
    private static FlashController instance;
    public String name;
    public int limit;
    public long lastUpdateMillis;
    public final VpnMessageHandler handler;
    /** Held by the handler thread while it logs endpoint statuses. */
    public final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();
    /**
     * Null once close has run; every synchronized accessor checks it before use.
     */
    public Flash flash;
    /** The hash code of the last spec pushed, and when (elapsed realtime) it was; 0 before any. */
    public int specHash;
    public long lastSpecMillis;
    /** The data-plane address of the last downlink endpoint pushed, or null. */
    public String dataPlaneAddress;
    /** The data-plane address the native instance was created for. */
    public String host;

    /**
     * i is mapped through GcsBridgeTroubleshooter.getModeNumber into the pipeline mode, and str
     * becomes both the pipeline label and host. When the native library fails to link,
     * FLASH_LIB_LOAD_ERROR is counted and a FlashException is thrown.
     */
    private FlashController(VpnMessageHandler handler, Context context, PacketListener listener1, TunnelStats tunnelStats, int i, String str) throws FlashException {
        LOGGER.logMessage("FlashController", "------ Creating new instance ------");
        try {
            // FlashEventLogger comes first in the listener array, ahead of the caller's listener.
            this.flash = new Flash(new PacketListener[]{new FlashEventLogger(), listener1});
        } catch (UnsatisfiedLinkError e) {
            ClearcutTracker.getInstance(context).incrementCounter("FLASH_LIB_LOAD_ERROR");
            throw new FlashException("Could not load libflash.so");
        }
        this.handler = handler;
        MessageBuilder o = Pipeline.DEFAULT_INSTANCE.createBuilder();
        ByteString byteString = tunnelStats.checksum;
        // Each setter first calls copyOnWrite when the builder's message is not mutable, so the
        // default instance the builder started from is never changed in place.
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        ((Pipeline) o.instance).depth = tunnelStats.count;
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        Pipeline pipeline = (Pipeline) o.instance;
        // getClass() here only forces a NullPointerException on a null value before it is stored;
        // the same holds for the other getClass calls below.
        byteString.getClass();
        pipeline.flags = byteString;
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        ((Pipeline) o.instance).mode = GcsBridgeTroubleshooter.getModeNumber(i);
        ByteString byteString2 = tunnelStats.tag;
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        Pipeline pipeline2 = (Pipeline) o.instance;
        byteString2.getClass();
        pipeline2.inputMode = byteString2;
        ByteString byteString3 = tunnelStats.label;
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        Pipeline pipeline3 = (Pipeline) o.instance;
        byteString3.getClass();
        pipeline3.outputMode = byteString3;
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        Pipeline pipeline4 = (Pipeline) o.instance;
        pipeline4.label = str;
        this.host = str;
        // Each ServerFeature in the digest list is stored by its number in pendingSlots, after the
        // list is copied if it is not modifiable.
        Iterable protoIterable = new ListAdapter(tunnelStats.digest, TunnelStats.ENUM_VERIFIER);
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        Pipeline pipeline5 = (Pipeline) o.instance;
        ProtoIntList list = pipeline5.pendingSlots;
        if (!list.isModifiable()) {
            pipeline5.pendingSlots = ProtoMessage.mutableCopy(list);
        }
        Iterator it = protoIterable.iterator();
        while (it.hasNext()) {
            pipeline5.pendingSlots.addInt(((ServerFeature) it.next()).getNumber());
        }
        MessageBuilder o2 = RetryPolicy3.DEFAULT_INSTANCE.createBuilder();
        // Each of the five fields set below also ORs its own bit into attempts (4, 8, 0x10, 0x200,
        // 0x2000), so together they add 0x221C.
        int intValue = ((Integer) TunnelFlags.endpointAsyncPingNoTrafficThresholdIpv4Ms.get()).intValue();
        if (!o2.instance.isMutable()) {
            o2.copyOnWrite();
        }
        RetryPolicy3 retryPolicy = (RetryPolicy3) o2.instance;
        retryPolicy.attempts |= 4;
        retryPolicy.initialDelayMs = intValue;
        int intValue2 = ((Integer) TunnelFlags.endpointAsyncPingNoTrafficThresholdIpv6Ms.get()).intValue();
        if (!o2.instance.isMutable()) {
            o2.copyOnWrite();
        }
        RetryPolicy3 retryPolicy2 = (RetryPolicy3) o2.instance;
        retryPolicy2.attempts |= 8;
        retryPolicy2.maxDelayMs = intValue2;
        int intValue3 = ((Integer) TunnelFlags.endpointMinAsyncPingIntervalMs.get()).intValue();
        if (!o2.instance.isMutable()) {
            o2.copyOnWrite();
        }
        RetryPolicy3 retryPolicy3 = (RetryPolicy3) o2.instance;
        retryPolicy3.attempts |= 0x10;
        retryPolicy3.timeoutMs = intValue3;
        boolean booleanValue = ((Boolean) TunnelFlags.dynamicDryRunIntervalEnabled.get()).booleanValue();
        if (!o2.instance.isMutable()) {
            o2.copyOnWrite();
        }
        RetryPolicy3 retryPolicy4 = (RetryPolicy3) o2.instance;
        retryPolicy4.attempts |= 0x200;
        retryPolicy4.enabled = booleanValue;
        boolean booleanValue2 = ((Boolean) TunnelFlags.updateMtuAfterEndpointRegistered.get()).booleanValue();
        if (!o2.instance.isMutable()) {
            o2.copyOnWrite();
        }
        RetryPolicy3 retryPolicy5 = (RetryPolicy3) o2.instance;
        retryPolicy5.attempts |= 0x2000;
        retryPolicy5.jitter = booleanValue2;
        RetryPolicy3 retryPolicy6 = (RetryPolicy3) o2.build();
        if (!o.instance.isMutable()) {
            o.copyOnWrite();
        }
        Pipeline pipeline6 = (Pipeline) o.instance;
        retryPolicy6.getClass();
        pipeline6.policy = retryPolicy6;
        // Stage bit 1 is set together with the policy.
        pipeline6.stage |= 1;
        // Feature 4 is added only when handleUplinkMtu is on, and feature 3 only when
        // enableFlashPmtud is on as well. With handleUplinkMtu off, enableFlashPmtud has no
        // effect.
        if (((Boolean) TunnelFlags.handleUplinkMtu.get()).booleanValue()) {
            o.copyOnWrite(); ((Pipeline) o.instance).addFeature(4);
            if (((Boolean) TunnelFlags.enableFlashPmtud.get()).booleanValue()) {
                o.copyOnWrite(); ((Pipeline) o.instance).addFeature(3);
            }
        }
        // The native side receives the configuration only as serialized bytes; nothing in the
        // Pipeline is read back afterwards.
        this.flash.initNative(((Pipeline) o.build()).toByteArray());
    }

    /**
     * Both the synchronized modifier and the inner block lock the class, so concurrent creates run
     * one at a time. A FlashException from the constructor leaves instance pointing at the
     * controller just closed.
     */
    public static synchronized FlashController create(VpnMessageHandler handler, Context context, PacketListener listener, TunnelStats tunnelStats, int i, String str) throws FlashException {
        FlashController flashController;
        synchronized (FlashController.class) {
            FlashController flashController2 = instance;
            if (flashController2 != null) {
                flashController2.close();
            }
            flashController = new FlashController(handler, context, listener, tunnelStats, i, str);
            instance = flashController;
        }
        return flashController;
    }

    public static String ipVersionName(LogEntry logEntry) {
        // The dot is checked first, so a message containing both a dot and a bracket reports IPv4;
        // one with neither reports UnknownIP.
        if (logEntry.message.contains(".")) {
            return "IPv4";
        }
        return logEntry.message.contains("[") ? "IPv6" : "UnknownIP";
    }

    /** The spec's fields on one line, for the spec log. */
    public static String describeSpec(FlashSpec spec) {
        return String.valueOf(spec).replace('\n', ' ').trim();
    }

    public static String encodeBase64(ByteStringSource byteStringSource) {
        // Flag 10 is NO_WRAP (2) plus URL_SAFE (8): the output has no line breaks and uses - and _
        // in place of + and /.
        return Base64.encodeToString(byteStringSource.toByteArray(), 10);
    }

    /** Names the endpoint for the status log by its socket. */
    public static String formatEndpoint(EndpointInfo endpoint) {
        return "fd " + endpoint.fd;
    }

    /** The status message's fields on one line. */
    public static String formatStatus(EndpointStatus status) {
        return String.valueOf(status).replace('\n', ' ').trim();
    }

    public static String endpointStatusName(int i) {
        // Numbers are offset by two: 3 gives ENDPOINT_REGISTERED, 4 ENDPOINT_FAILURE, 5
        // ENDPOINT_TIMEOUT, 6 ENDPOINT_TCP_MSS_DETECTION_ERROR, and anything else, including 2,
        // gives UNKNOWN.
        int i2 = i - 2;
        if (i2 == 1) {
            return "ENDPOINT_REGISTERED";
        }
        if (i2 == 2) {
            return "ENDPOINT_FAILURE";
        }
        if (i2 == 3) {
            return "ENDPOINT_TIMEOUT";
        }
        if (i2 != 4) {
            return "UNKNOWN";
        }
        return "ENDPOINT_TCP_MSS_DETECTION_ERROR";
    }

    public static void dumpCommonMetrics(String str, ByteCounters byteCounters, PrintWriter printWriter) {
        // A null counter set writes nothing, not even the headers. Headers are indented six spaces
        // and body lines twelve.
        if (byteCounters != null) {
            printWriter.append("      ").printf("--------- Begin %s common metrics ---------\n", str);
            String concat = "      ".concat("      ");
            printWriter.append((CharSequence) concat).printf("uplink: packets=%d, bytes=%d\n", Long.valueOf(byteCounters.uplinkPackets), Long.valueOf(byteCounters.uplinkBytes));
            printWriter.append((CharSequence) concat).printf("downlink: packets=%d, bytes=%d\n", Long.valueOf(byteCounters.downlinkPackets), Long.valueOf(byteCounters.downlinkBytes));
            printWriter.append("      ").printf("--------- End %s common metrics ---------\n", str);
            printWriter.flush();
        }
    }

    /**
     * Same layout as dumpCommonMetrics, but with no null check on the stats.
     */
    public static void dumpIpMetrics(String str, LatencyStats2 latencyStats2, PrintWriter printWriter) {
        printWriter.append("      ").printf("--------- Begin %s IP metrics ---------\n", str);
        String concat = "      ".concat("      ");
        printWriter.append((CharSequence) concat).printf("IPv4: packets=%d, noDFNotFragmented=%d, fragmented=%d\n", Long.valueOf(latencyStats2.ipv4Packets), Long.valueOf(latencyStats2.ipv4NoDfNotFragmented), Long.valueOf(latencyStats2.ipv4Fragmented));
        printWriter.append((CharSequence) concat).printf("IPv6: packets=%d, fragmented=%d\n", Long.valueOf(latencyStats2.ipv6Packets), Long.valueOf(latencyStats2.ipv6Fragmented));
        printWriter.append("      ").printf("--------- End %s IP metrics ---------\n", str);
        printWriter.flush();
    }

    /**
     * Synchronized so a caller sees the null that close stores.
     */
    public final synchronized Flash getFlash() {
        return this.flash;
    }

    public final synchronized Envelope getMetrics() throws FlashException {
        Flash flash2 = this.flash;
        // After close this returns the empty default envelope rather than throwing.
        if (flash2 != null) {
            try {
                byte[] metricsNative = flash2.getMetricsNative();
                ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
                // The whole native buffer is parsed against an empty extension registry and then
                // checked for initialization. A decode failure becomes a FlashException.
                ProtoMessage parsed = ProtoMessage.parsePartialFrom(Envelope.DEFAULT_INSTANCE, metricsNative, 0, metricsNative.length, registry);
                ProtoMessage.checkInitialized(parsed);
                return (Envelope) parsed;
            } catch (InvalidProtocolException e) {
                throw new FlashException("Failed to decode metrics", e);
            }
        } else {
            return Envelope.DEFAULT_INSTANCE;
        }
    }

    /** Same as {@link #getMetrics}: the data plane's current metrics envelope. */
    public final Envelope readEnvelope() throws FlashException {
        return getMetrics();
    }

    /** Same as {@link #close}. */
    public final void release() {
        close();
    }

    /**
     * A second call finds flash null and does nothing. After close, getMetrics returns the default
     * envelope and notifyTrafficIncoming does nothing.
     */
    public final synchronized void close() {
        Flash flash2 = this.flash;
        if (flash2 != null) {
            flash2.closeNative();
            this.flash = null;
        }
    }

    /**
     * Must run on the handler thread; holds the controller's monitor so a concurrent close waits.
     */
    public final void notifyTrafficIncoming(VpnMessageHandler vpnMessageHandler) {
        vpnMessageHandler.assertOnHandlerThread();
        synchronized (this) {
            Flash flash2 = this.flash;
            if (flash2 != null) {
                flash2.trafficIncomingNative();
            }
        }
    }
}
