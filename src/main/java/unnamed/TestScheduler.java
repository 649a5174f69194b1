/*
 * Schedules the connectivity test as an inexact repeating alarm whose period comes from a flag in
 * seconds. Calling prepare before start makes start read a fresh flag value, and each start
 * replaces the earlier alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.google.android.libraries.vpn.gcs.core.receiver.ConnectivityTest;

import java.util.concurrent.TimeUnit;

/** Keeps the connectivity test's alarm set, one interval ahead. */
public final class TestScheduler {
    private TestScheduler() {
    }

    /** Drops cached flag values, so the interval read by {@link #start} is the stored one. */
    public static void prepare() {
        Flag.invalidateAll();
    }

    /** Sets the repeating alarm; an alarm set before for the same PendingIntent is replaced. */
    public static void start(Context context) {
        // The flag is in seconds, so a value of 900 gives 900000 ms, used both as the first delay
        // and as the period.
        long intervalMs = TimeUnit.SECONDS.toMillis(((Integer) ConnectivityFlags.intervalSeconds.get()).intValue());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed-realtime alarms count from boot and do not wake the device, so a test that falls
        // due during sleep fires when the device next wakes.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + intervalMs, intervalMs, ConnectivityTest.createPendingIntent(context));
    }
}
