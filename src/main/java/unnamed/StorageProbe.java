/*
 * Keeps a Context and returns its files directory, asking the Context anew on every call.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Tells where the app's data lives, so metrics can report the free space of that storage. */
public final class StorageProbe {
    private final Context context;

    public StorageProbe(Context context) {
        this.context = context;
    }

    /** The app's files directory, on the data partition whose free space is reported. */
    public File directory() {
        return context.getFilesDir();
    }
}
