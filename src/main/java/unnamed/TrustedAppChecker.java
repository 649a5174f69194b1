/*
 * A process-wide singleton over the application's PackageManager that turns a package name into a
 * TrustedApp. check applies three tests in order (installed, system or updated-system flag,
 * enabled) and returns at the first failure with its reason.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether an installed app may be trusted with the app's links: only apps that came with the
 * system image (possibly updated since) and are enabled are.
 */
public final class TrustedAppChecker {
    /**
     * Volatile so that the double-checked getInstance publishes a fully built checker.
     */
    private static volatile TrustedAppChecker instance;
    private final PackageManager packageManager;

    private TrustedAppChecker(Context context) {
        // Uses the application context so the singleton holds no shorter-lived context. The
        // context passed to later getInstance calls is ignored.
        packageManager = context.getApplicationContext().getPackageManager();
    }

    public static TrustedAppChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (TrustedAppChecker.class) {
                if (instance == null) {
                    instance = new TrustedAppChecker(context);
                }
            }
        }
        return instance;
    }

    public TrustedApp check(String packageName) {
        ApplicationInfo info;
        try {
            // Flags 0 asks only for the basic ApplicationInfo.
            info = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new TrustedApp(packageName, false, "not installed");
        }
        // Either flag is enough. A preinstalled app that was updated carries
        // FLAG_UPDATED_SYSTEM_APP and passes; an app with neither flag is refused.
        if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
            return new TrustedApp(packageName, false, "not a system app");
        }
        if (!info.enabled) {
            return new TrustedApp(packageName, false, "disabled");
        }
        return new TrustedApp(packageName, true, null);
    }
}
