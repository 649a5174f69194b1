/*
 * Builds the intent that binds to the GCS service; setting the package keeps other apps from
 * resolving the action.
 */
package unnamed;

import android.content.Intent;

/** Intents of the GCS app's services. */
public final class ServiceIntents {
    private ServiceIntents() {
    }

    /** The GCS app's service (IGcsService, version 5). */
    public static Intent createServiceIntent() {
        return new Intent("com.google.android.apps.gcs.GCS_SERVICE_V5").setPackage(PackageUtil.GCS_PACKAGE.get());
    }
}
