/*
 * Decides what to do when flash asks for a rekey, on the handler thread. With no current network,
 * or no network access, it stores the severity in the session and stops. Otherwise it schedules a
 * RekeyTask on the session timer. retryCount persists for the handler's lifetime and drives the
 * exponential backoff in scheduleRetry.
 */
package unnamed;

import android.net.Network;
import android.os.Message;

/**
 * {@code RekeyEventHandler} handles FLASH_REKEY_NEEDED events from flash.
 */
final class RekeyEventHandler implements MessageHandler {
    public int retryCount;

    public RekeyEventHandler() {}

    @Override
    public void handleMessage(ProbeSession tunnelState, Message msg) {
        Severity severity = Severity.forNumber(msg.arg1);
        
        // With no current network, the session is marked captive and the severity is kept; nothing
        // is scheduled.
        if (tunnelState.scheduler.getCurrent() == null) {
            tunnelState.isCaptive = true;
            tunnelState.severity = severity;
            return;
        }

        Network currentNetwork = tunnelState.scheduler.getCurrent().network;

        // Without network access, the rekey is remembered as pending along with its severity.
        if (!BuildInfo2.hasNetworkAccess(tunnelState.service, currentNetwork)) {
            tunnelState.rekeyPending = true;
            tunnelState.lastSeverity = severity;
            return;
        }

        switch (severity.ordinal()) {
            case 1:
                // Severity ordinal 1 with the screen on only marks the session preferred. With the
                // screen off, it falls through and schedules a rekey.
                if (DeviceState.isScreenOn(tunnelState.service)) {
                    tunnelState.isPreferred = true;
                    return;
                }
                break;
            case 2:
                // Ordinal 2 clears both flags and always rekeys.
                tunnelState.isPreferred = false;
                tunnelState.rekeyPending = false;
                break;
            default:
                GcsLog.logTrace("Rekey event has %s severity, which should never happen",
                        severity.name());
                return;
        }
        
        var fetchCryptoKeyTask = new RekeyTask(this, tunnelState.getContext(), tunnelState.listener,
                tunnelState.sequence, tunnelState.addressResolver, tunnelState.flashProvider,
                severity, currentNetwork, tunnelState.listener);
        try {
            Integer timeout = (Integer) ConnectivityFlags.fetchCryptoKeyTimeoutMillis.get();
            tunnelState.timer.schedule("FetchCryptoKey", fetchCryptoKeyTask, timeout);
        } catch (TaskPoolException e) {
            // If the task pool rejects the task, it becomes a delayed retry instead.
            scheduleRetry(tunnelState.listener, severity);
        }
    }
    
    void scheduleRetry(VpnMessageHandler statefulTarget, Severity severity) {
        statefulTarget.assertOnHandlerThread();
        long minRetryIntervalMillis = (Long) ConnectivityFlags.minRetryFetchCryptoKeyIntervalMillis.get();
        // Backoff is min × 2^retryCount, capped at max. With min 1000 and retryCount 3 it is 8000
        // ms, which becomes 5000 if the max is 5000.
        long backoffMillis = (long) Math.scalb(minRetryIntervalMillis, retryCount);
        if (backoffMillis > (Long) ConnectivityFlags.maxRetryFetchCryptoKeyIntervalMillis.get()) {
            backoffMillis = (Long) ConnectivityFlags.maxRetryFetchCryptoKeyIntervalMillis.get();
        }
        InMemoryLogs.logWithTag("FetchCryptoKey", "Retry rekey after %d ms", backoffMillis);
        statefulTarget.sendRemediationStateDelayed(severity, backoffMillis);
        // The counter grows after sending, so the first retry uses the minimum interval.
        retryCount++;
    }

    @Override
    public String describe() {
        return "FLASH_REKEY_NEEDED";
    }
}
