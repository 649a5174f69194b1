// Stand-in for the DroidGuard attestation service of Google Play services: answers a request with a blob bound to its flow, its content bindings and this app.
package com.google.android.gms.droidguard;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** Makes the attestation blob of one request. */
public final class DroidGuard {
    private DroidGuard() {
    }

    /**
     * The blob for a flow: base64 of the SHA-256 of the package name, the flow and the bindings in
     * key order, so a server can check that the blob covers the values sent with it.
     */
    public static String getResults(Context context, String flow, Map<String, String> bindings) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            digest.update((byte) 0);
            digest.update(flow.getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, String> entry : new TreeMap<>(bindings).entrySet()) {
                digest.update((byte) 0);
                digest.update((entry.getKey() + "=" + entry.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
