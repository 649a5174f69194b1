/*
 * Availability checks and notification clearing for Play services. The checked flag is shared with
 * PlayServicesAvailability: clearing sets it so that later clears do nothing, and posting resets
 * it so the next clear cancels again. ensureAvailable compares against the fixed
 * PlayServicesVersion.versionCode, and isUpdating decides from the error code and the installer's
 * sessions.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInstaller;

import java.util.concurrent.atomic.AtomicBoolean;

/** Checks that Play services can serve the app, and clears the notifications that say it can't. */
public final class PlayServicesUtil {

    /** The id of the notification that tells the user about Play services problems. */
    public static final int AVAILABILITY_NOTIFICATION_ID = 10436;
    /** Error code of Play services being updated. */
    public static final int SERVICE_UPDATING = 18;

    /** Set once the availability notification has been cancelled in this process. */
    public static final AtomicBoolean checked = new AtomicBoolean();

    private PlayServicesUtil() {}

    /** Throws when the Play services in use is older than minVersion. */
    public static void ensureAvailable(Context context, int minVersion)
            throws PlayServicesRepairableException, PlayServicesNotAvailableException {
        // A null context fails with code 1 before any version check.
        if (context == null) {
            throw new PlayServicesNotAvailableException(1);
        }
        // Example: with versionCode 243000000 and minVersion 250000000 this throws code 2 with no
        // intent; a minVersion equal to versionCode passes.
        if (PlayServicesVersion.versionCode < minVersion) {
            throw new PlayServicesRepairableException(2, "Google Play services out of date. Requires "
                    + minVersion + " but found " + PlayServicesVersion.versionCode, null);
        }
    }

    /** Whether the error means Play services is being updated right now. */
    public static boolean isUpdating(Context context, int errorCode) {
        if (errorCode == SERVICE_UPDATING) {
            return true;
        }
        // Code 1 counts as updating only while an installer session exists for the Play services
        // package; any code other than 18 and 1 never counts.
        return errorCode == 1 && isPackageUpdating(context, "com.google.android.gms");
    }

    /** Whether the package installer has a session open for the package. */
    public static boolean isPackageUpdating(Context context, String packageName) {
        // A session for the package counts whatever its progress; a null packageName throws
        // NullPointerException.
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if (packageName.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Cancels the availability notification, if one is showing. */
    public static void clearAvailabilityNotifications(Context context) {
        // getAndSet lets only the first call since the last reset reach the manager, even across
        // threads; the flag is set even when no manager is found.
        if (checked.getAndSet(true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(AVAILABILITY_NOTIFICATION_ID);
        }
    }
}
