/*
 * One future callback whose behavior the constructor's mode picks: 0, 1, or any other value, each
 * branch handling both success and failure of its own operation.
 */
package unnamed;

import android.util.Log;

public final class ResultCallback5 implements FutureCallback
{
    private final int mode;

    @Override
    public final void onFailure(final Throwable t) {
        // Mode 0 logs a warning, mode 1 logs only when info-level logging is enabled for its tag,
        // and any other mode logs an error with the throwable.
        switch (mode)
        {
            case 0:
            {
                LogDelegate.logWarningWithThrowable("AutoWifi", t, "Unable to reset auto wifi lib");
                break;
            }
            case 1:
            {
                if (Log.isLoggable("ClearcutMetricXmitter", 4)) {
                    Log.i("ClearcutMetricXmitter", "Transmission has failed: ".concat(String.valueOf(String.valueOf(t))));
                    return;
                }
                return;
            }
            default:
            {
                GcsLog.logErrorWithThrowable(t, "Failed to make gRpc to reestablish VPN");
                break;
            }
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        switch (mode)
        {
            case 0:
            {
                // Mode 0 clears the shared HeartBeatStore instance under the same class lock
                // isInstanceSet uses, so later checks see no instance.
                final Void void1 = (Void)o;
                synchronized (HeartBeatStore.class) {
                    HeartBeatStore.instance = null;
                }
                break;
            }
            case 1:
            {
                final Void void2 = (Void)o;
                Log.v("ClearcutMetricXmitter", "Transmission is done.");
                break;
            }
            default:
            {
                // Other modes expect a ReestablishResult and log either success or the reported
                // failure cause.
                final ReestablishResult result = (ReestablishResult)o;
                if (result.succeeded) {
                    InMemoryLogs.logWithTag("StoreVpnBypassSettings", "Successfully reestablished VPN with new settings");
                    return;
                }
                InMemoryLogs.logWithTag("StoreVpnBypassSettings", "Failed to reestablish VPN with new settings, cause='%s'", result.failureCause);
                break;
            }
        }
    }

    public ResultCallback5(final int mode) {
        this.mode = mode;
    }
}
