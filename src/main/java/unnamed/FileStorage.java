/*
 * One-method interface; open returns Object because the opener decides what kind of value comes
 * back.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/** Opens the files behind URIs; the opener says what to open them as (a {@link java.io.File}, a stream). */
public interface FileStorage {
  Object open(Uri uri, FileOpener opener) throws IOException;
}
