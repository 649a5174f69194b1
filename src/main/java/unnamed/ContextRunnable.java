/*
 * A Runnable chosen by kind number. Kind 11 registers again with PhenotypeClient, using the app's
 * version and current experiment token, and sends the outcome to a CallbackDispatcher.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * A task run for a context; kind 11 registers the app with Phenotype again, the retry posted
 * after a failed registration (a failure of the retry posts the next one).
 */
public final class ContextRunnable implements Runnable {
    private final Context context;
    private final int kind;

    public ContextRunnable(Context context, int kind, byte[] unused) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                PackageInfo packageInfo = PackageUtil.getPackageInfo(context, context.getPackageName());
                // Same fallback version as the first registration when the package is not found.
                int version = packageInfo == null ? 999999 : (int) packageInfo.getLongVersionCode();
                // Registers under a fixed package name with three log source names. The experiment
                // token is serialized to bytes for the call, and CallbackDispatcher kind 1
                // receives the result.
                PhenotypeClient.get(context)
                        .register(
                                "com.google.android.apps.gcs",
                                version,
                                new String[] {
                                        "WIFI_ASSISTANT", "WIFI_ASSISTANT_PRIMES", "WIFI_ASSISTANT_COUNTERS"
                                },
                                ((ExperimentToken) GcsState.getInstance(context).getExperiments()).toByteArray())
                        .addListener(new CallbackDispatcher(context, 1));
                return;
            }
            default:
                // Unknown kinds fail when the task runs, not when it is created.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
