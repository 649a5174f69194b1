/*
 * A thin front for GservicesReader: it uses the same content URI, and getString delegates, so
 * reads also go through the reader's caching.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Reads single Gservices values; see {@link GservicesReader}.
 */
public final class Gservices {
    public static final Uri CONTENT_URI = GservicesReader.CONTENT_URI;

    private Gservices() {
    }

    public static String getString(ContentResolver resolver, String key) {
        return GservicesReader.getString(resolver, key);
    }
}
