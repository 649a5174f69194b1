/*
 * Makes sure the named package is registered with the Phenotype service and reports the outcome as
 * a Task.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.phenotype.PhenotypeServer;

/**
 * One call to the Phenotype service for a config package. Kind 2 registers the package weakly:
 * only when it is not registered yet, so an existing registration is kept as it is.
 */
public final class RequestArgs {
    public final String packageName;
    private final int kind;

    public RequestArgs(String packageName, int kind) {
        this.packageName = packageName;
        this.kind = kind;
    }

    /** Makes the call; the task completes when the service has handled it. */
    public Task run(Context context) {
        // The work runs synchronously, so the returned task is already complete when run returns.
        CompletionSource source = new CompletionSource(null, null);
        try {
            // Registration happens only when isRegistered is false, so an existing registration is
            // left alone.
            if (!PhenotypeServer.isRegistered(context, packageName)) {
                PhenotypeServer.register(context, packageName, 0, new String[0], null);
            }
            // The task succeeds with null both when the package was registered just now and when
            // it already was.
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
