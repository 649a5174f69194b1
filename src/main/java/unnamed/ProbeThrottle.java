/*
 * Decides whether a probe should run, based on signal samples over a recent time window. It
 * remembers when the last probe was approved in order to enforce an optional cooldown, and that
 * time starts at 0. The window starts no earlier than when the current main network was last seen.
 * One sample object is reused across calls and refilled by the signal tracker each time.
 */
package unnamed;

import android.os.SystemClock;

public final class ProbeThrottle {
    private final DataPlaneSignals signalTracker;
    public final TriadRecord retryPolicy;
    private final SignalSample sampleWindow;
    private long lastProbeTime;

    public ProbeThrottle(TransferRecord nlsConfig, DataPlaneSignals signalTracker) {
        // The retry policy is set only when bit 4 of the config's bit field is set, and it falls
        // back to the default triad when none is present; otherwise it stays null.
        this.retryPolicy =
                (nlsConfig == null || (nlsConfig.bitField0 & 4) == 0)
                        ? null
                        : (nlsConfig.triad == null ? TriadRecord.DEFAULT_INSTANCE : nlsConfig.triad);
        this.signalTracker = signalTracker;
        this.sampleWindow = new SignalSample();
    }

    private boolean isWindowSatisfied(Dimensions2 config, SignalSample counter) {
        // Both thresholds must hold: at least width samples and a hit ratio of at least scale. A
        // pass also starts the cooldown.
        if (counter.getTotal() >= config.width && counter.hitRatio() >= config.scale) {
            this.lastProbeTime = SystemClock.elapsedRealtime();
            return true;
        }
        return false;
    }

    public final boolean shouldProbe(ProbeSession session, Dimensions2 config, int trigger) {
        if (config == null) {
            return false;
        }

        // When bit 1 is set, the toggle blocks probing while the screen is off, if the toggle is
        // enabled. It also blocks probing until level milliseconds have passed since the last
        // approved probe.
        if ((config.bitField0 & 1) != 0) {
            ToggleLevel toggle =
                    config.toggle == null ? ToggleLevel.DEFAULT_INSTANCE : config.toggle;
            if ((toggle.enabled && !DeviceState.isScreenOn(session.service))
                    || SystemClock.elapsedRealtime() - this.lastProbeTime < toggle.level) {
                return false;
            }
        }

        Measurement mainNetwork = session.scheduler.getCurrent();
        long now = SystemClock.elapsedRealtime();
        // For example, now 100000, height 30000 and last seen 90000 give a window starting at
        // 90000. The current network is dereferenced here, so it must not be null.
        long windowStart = Math.max(now - config.height, mainNetwork.lastSeenMillis);

        switch (trigger) {
            case 1:
                signalTracker.fillUplinkRatio(windowStart, now, this.sampleWindow);
                return isWindowSatisfied(config, this.sampleWindow);
            case 2:
                signalTracker.fillDownlinkRatio(windowStart, now, this.sampleWindow);
                return isWindowSatisfied(config, this.sampleWindow);
            default:
                // Any other trigger compares the tracker's maximum timestamp in the window against
                // level.
                if (signalTracker.maxTimestamp(windowStart, now) >= config.level) {
                    this.lastProbeTime = SystemClock.elapsedRealtime();
                    return true;
                }
                return false;
        }
    }
}
