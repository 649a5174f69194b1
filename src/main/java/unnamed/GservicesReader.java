/*
 * Looks up single string values in the Gservices provider and keeps them in static maps. The first
 * call registers one content observer, and any change clears both maps and replaces cacheVersion,
 * an identity token. Readers take the token before querying, and putCached stores only while that
 * token is still current, so a value fetched across a change is never cached.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Reads Gservices values through the Gservices content provider, caching them until the provider
 * reports a change.
 */
public final class GservicesReader {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Pattern truePattern = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern falsePattern = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);
    public static final HashMap<String, Boolean> booleanCache = new HashMap<>();
    private static final HashMap<String, String> stringCache = new HashMap<>();
    private static Object cacheVersion;
    private static boolean observerRegistered;

    private GservicesReader() {
    }

    public static synchronized Object prepareCache(ContentResolver resolver) {
        if (!observerRegistered) {
            observerRegistered = true;
            cacheVersion = new Object();
            // A null handler makes onChange run on the calling binder thread, hence the lock on
            // the class, which is the same one the static synchronized methods hold.
            resolver.registerContentObserver(CONTENT_URI, true, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    synchronized (GservicesReader.class) {
                        booleanCache.clear();
                        stringCache.clear();
                        cacheVersion = new Object();
                    }
                }
            });
        }
        return cacheVersion;
    }

    public static synchronized Object getCached(HashMap cache, String key, Object defaultValue) {
        // A null result means not cached; a key cached with a null value gives defaultValue
        // instead.
        if (!cache.containsKey(key)) {
            return null;
        }
        Object value = cache.get(key);
        return value != null ? value : defaultValue;
    }

    public static synchronized void putCached(Object version, HashMap cache, String key, Object value) {
        // Example: a read takes token A, a change swaps in B and clears the maps, then
        // putCached(A, ...) finds A != B and drops the stale value.
        if (version == cacheVersion) {
            cache.put(key, value);
        }
    }

    public static String getString(ContentResolver resolver, String key) {
        Object version = prepareCache(resolver);
        synchronized (GservicesReader.class) {
            if (stringCache.containsKey(key)) {
                return stringCache.get(key);
            }
        }
        String value = null;
        // Queried outside the lock so a slow provider does not block other readers. A missing row
        // leaves null, and that null is cached too, so later calls skip the query.
        Cursor cursor = resolver.query(CONTENT_URI, null, null, new String[] {key}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(1);
                }
            } finally {
                cursor.close();
            }
        }
        putCached(version, stringCache, key, value);
        return value;
    }
}
