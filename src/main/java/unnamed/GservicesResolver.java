/*
 * Wraps one ContentResolver for Gservices reads, next to a static Context field that the
 * constructor does not set.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Holds the ContentResolver that Gservices values are read through.
 */
public final class GservicesResolver {
    public static Context context;
    public final ContentResolver contentResolver;

    public GservicesResolver(ContentResolver contentResolver, Object unused) {
        this.contentResolver = contentResolver;
    }
}
