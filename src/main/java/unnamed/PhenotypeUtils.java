/*
 * Builds and memoizes per-package content Uris under the phenotype authority, and forms subpackage
 * keys. getUri is synchronized over a static IndexedMap, so each package name is parsed only once.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class PhenotypeUtils {
  public static final int DEFAULT_FLAGS = 0;
  private static final IndexedMap uriCache = new IndexedMap();

  public static synchronized Uri getUri(String packageName) {
    Uri uri = (Uri) uriCache.get(packageName);

    if (uri == null) {
      // Encoding keeps the name inside one path segment; for example, "a#b" becomes "a%23b".
      uri = Uri.parse("content://com.google.android.gms.phenotype/".concat(String.valueOf(Uri.encode(packageName))));
      uriCache.put(packageName, uri);
    }
    return uri;
  }

  public static String subpackageKey(Context subpackage, String parent) {
    // Rejects a parent already holding '#', so a key has at most one; for example, parent "p" with
    // context package "q" gives "p#q".
    if (parent.contains("#")) {
      String packageName = String.valueOf(parent);
      throw new IllegalArgumentException("The passed in package cannot already have a subpackage: ".concat(packageName));
    }
    return parent + "#" + subpackage.getPackageName();
  }
}
