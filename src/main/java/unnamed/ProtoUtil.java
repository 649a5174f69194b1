/*
 * Static helpers for gateway requests and network probes. Client signals (a nonce, the time and an
 * account digest) are built first and then handed to DroidGuard, which returns a blob or token; a
 * failed attestation becomes null or the empty string. The probe helpers start a batch of STUN
 * pings configured from flags, and buildProbes packs the resulting round-trip times into a
 * DeviceAttributes message.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.util.Base64;

import com.google.android.gms.droidguard.DroidGuard;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** Helpers for requests to the gateway: the client signals and their DroidGuard attestation. */
public final class ProtoUtil {
    private static final SecureRandom random = new SecureRandom();

    private ProtoUtil() {
    }

    /**
     * The signals bound into a request's attestation: a fresh nonce, the time, and the account's
     * digest (the account name itself is not sent).
     */
    public static Map<String, String> buildClientSignals(String accountName) {
        // 16 random bytes give a 24-character URL-safe Base64 nonce, whose last two characters are
        // padding.
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        Map<String, String> signals = new HashMap<>();
        signals.put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP | Base64.URL_SAFE));
        signals.put("timestamp_ms", String.valueOf(System.currentTimeMillis()));
        try {
            // String.valueOf turns a null account into the text "null", so a null name still gets
            // a digest; the 32-byte SHA-256 result encodes to 44 characters.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(accountName).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            signals.put("account_digest", Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so its absence is rethrown unchecked
            // instead of being handled.
            throw new IllegalStateException(e);
        }
        return signals;
    }

    /** The DroidGuard blob covering the signals; null when attestation fails. */
    public static String getDroidguardBlob(Context context, Map<String, String> signals, Network network) {
        try {
            // Only runtime exceptions are caught; they are logged and reported as a null blob,
            // which callers must handle.
            return DroidGuard.getResults(context, "gcs_gateway", signals);
        } catch (RuntimeException e) {
            GcsLog.logWarningWithThrowable(e, "DroidGuard attestation failed");
            return null;
        }
    }

    /** Encodes bytes for storing as text (Base64, no wrapping). */
    public static String encode(byte[] bytes) {
        // Standard alphabet with padding and no line breaks, the same flags decode uses, so decode
        // reverses it exactly.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Decodes text made by {@link #encode}. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The SHA-256 digest, or null where the platform has none. */
    public static java.security.MessageDigest getDigest() {
        // getInstance returns a new digest object on each call, so callers do not share digest
        // state.
        try {
            return java.security.MessageDigest.getInstance("SHA-256");
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Encodes a digest as URL-safe Base64; null gives the empty string. */
    public static String encodeDigest(byte[] digest) {
        if (digest == null) {
            return "";
        }
        // Unpadded URL-safe form: a 32-byte SHA-256 digest gives 43 characters instead of 44.
        return Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    /** The content a DroidGuard token is bound to for the account: its signals. */
    public static Map<String, String> droidGuardBinding(String accountName) {
        return buildClientSignals(accountName);
    }

    /** A DroidGuard token over the binding; the empty string when attestation fails. */
    public static String getDroidGuardToken(Context context, Map<String, String> binding, Network network) {
        String blob = getDroidguardBlob(context, binding, network);
        // A failed attestation becomes the empty string, so callers always get a non-null token.
        return blob == null ? "" : blob;
    }

    /**
     * Sends a batch of STUN pings over the network to the STUN server the flags name; the
     * callback gets each ping's round-trip time.
     */
    public static void registerProbe(Context context, Network network, PingCallback callback) {
        StunPingRequestBuilder builder = new StunPingRequestBuilder(null);
        // The flags are read on every call, so changed values apply to the next batch; a malformed
        // server value makes URI.create throw IllegalArgumentException.
        builder.setStunServerUri(java.net.URI.create((String) ConnectivityFlags.stunPingServerNamePort.get()));
        builder.setNetwork(network);
        builder.setPingCount((Integer) ConnectivityFlags.stunPingBatchCount.get());
        builder.setPingTimeoutMillis((Integer) ConnectivityFlags.stunPingBatchTimeoutMillis.get());
        // 0 lets the server's address be of either IP version.
        builder.setPreferredIpVersion(0);
        builder.setUseRfc5389Format(false);
        builder.setBatchStunPingCallback(callback);
        StunPingHelper.startBatchStunPing(builder.build());
    }

    /** Probes the network the same way, for a network being validated. */
    public static void validateOnNetwork(Context context, Network network, PingCallback callback) {
        registerProbe(context, network, callback);
    }

    /**
     * The outcome of a batch of pings: whether it ran, how many pings were answered and each
     * round-trip time (4-byte big-endian milliseconds, -1 for an unanswered ping).
     */
    public static DeviceAttributes buildProbes(Context context, boolean success, java.util.List roundTripMillis) {
        // Each time takes 4 bytes: for [12, null, 30] the buffer holds 12 bytes, 0000000C FFFFFFFF
        // 0000001E, and answered ends at 2.
        java.nio.ByteBuffer times = java.nio.ByteBuffer.allocate(4 * roundTripMillis.size());
        int answered = 0;
        for (Object time : roundTripMillis) {
            if (time == null) {
                times.putInt(-1);
            } else {
                answered++;
                // Entries must be Long or null; the cast to int keeps only the low 32 bits, so
                // times beyond the int range wrap.
                times.putInt((int) ((Long) time).longValue());
            }
        }
        MessageBuilder builder = DeviceAttributes.DEFAULT_INSTANCE.createBuilder();
        // The fields below are written straight onto builder.instance rather than through setters,
        // so copyOnWrite has to run first.
        builder.copyOnWrite();
        DeviceAttributes attributes = (DeviceAttributes) builder.instance;
        attributes.enabled = success;
        attributes.count = answered;
        attributes.payload = ByteString.copyFrom(times.array());
        return (DeviceAttributes) builder.build();
    }

    /** Same as {@link #buildClientSignals}, under the name the tunnel setup uses. */
    public static Map<String, String> buildParams(String accountName) {
        return buildClientSignals(accountName);
    }

    /** Same as {@link #getDroidguardBlob}, under the name the tunnel setup uses. */
    public static String signParams(Context context, Map<String, String> signals, Network network) {
        return getDroidguardBlob(context, signals, network);
    }
}
