/*
 * Builds a JSON object from the store's pending entries plus a version field, then Base64-encodes
 * its UTF-8 bytes.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns a store's pending heartbeats into the header value sent with requests. */
public final class HeartBeatReporter {

    private final HeartBeatStore store;

    public HeartBeatReporter(HeartBeatStore store) {
        this.store = store;
    }

    /** The pending heartbeats as Base64 JSON, or an empty string when there are none. */
    public String getHeartBeatsHeader() throws JSONException {
        List entries;
        // The store is locked only while the entries are read; the JSON is built after the lock is
        // released.
        synchronized (store) {
            entries = store.getPendingEntries();
        }
        if (entries.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (Object item : entries) {
            HeartBeatEntry entry = (HeartBeatEntry) item;
            JSONObject object = new JSONObject();
            object.put("agent", entry.userAgent);
            object.put("dates", new JSONArray(entry.dates));
            array.put(object);
        }
        JSONObject output = new JSONObject();
        output.put("heartbeats", array);
        output.put("version", "2");
        // Example shape: {"heartbeats":[{"agent":"a","dates":["d1"]}],"version":"2"}. URL_SAFE
        // uses '-' and '_' in place of '+' and '/', NO_WRAP keeps the output on one line, and
        // padding stays.
        return Base64.encodeToString(output.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
