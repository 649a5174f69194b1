/*
 * Helpers for the gateway connection: draining a response stream into a byte array, and writing
 * connection events and gateway addresses as tagged lines to the in-memory log, each with the
 * requesting app's uid when known.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Helpers of the gateway connection: reading responses and reporting connection events. */
final class GcsUtils {
    private static final String TAG = "ClientEvents";

    private GcsUtils() {
    }

    /** Returns every byte left in the stream; the stream is not closed. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8 KB chunks until read returns -1. An already finished stream gives an empty
        // array, and an IOException passes to the caller, dropping the bytes read so far.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Records connection telemetry events, with the uid of the app that asked for the connection. */
    static void reportClientEvents(Context context, Optional callingUid, ClientEvent[] events) {
        for (ClientEvent event : events) {
            // One line per event, so an empty array logs nothing; an absent uid is passed as null.
            InMemoryLogs.logWithTag(TAG, "uid=%s event=%s", callingUid.orElse(null), event);
        }
    }

    /** Records an event of the given type about a gateway address. */
    static void reportAddress(Context context, Optional callingUid, String address, int eventType) {
        InMemoryLogs.logWithTag(TAG, "uid=%s address=%s type=%d", callingUid.orElse(null), address, eventType);
    }
}
