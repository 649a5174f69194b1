/*
 * Turns one metric record into a single line of text and shows it as a long Toast on the main
 * thread, after logging the pid and the record. The metric kinds are checked in a fixed order:
 * timer, memory, crash, package, network, jank, primes stats, battery. Each later kind that
 * applies replaces the text built so far. transmit returns an already-completed future right away.
 * The toast is posted to a main-looper Handler, so transmit can be called from any thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Iterator;

public final class ToastMetricTransmitter implements MetricTransmitter {
  private static final FluentLogger logger = FluentLogger.forName(
      "com/google/android/libraries/performance/primes/transmitter/toast/ToastMetricTransmitter");
  private final Handler mainHandler;
  public final Context context;

  public ToastMetricTransmitter(Context context) {
    this.context = context;
    // Bound to the main looper so the Toast is created and shown on the UI thread, whatever thread
    // calls transmit.
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public ListenableFuture transmit(MetricProto metricProto) {
    logger.atInfo()
        .withInjectedLogSite(
            "com/google/android/libraries/performance/primes/transmitter/toast/ToastMetricTransmitter",
            "send", 43, "ToastMetricTransmitter.java")
        .log("process: %d, %s", android.os.Process.myPid(), metricProto);
    // If no section applies, the toast shows this empty text.
    String message = "";
    TimerMetric timerMetric = metricProto.timerMetric;
    // A null sub-message is swapped for its DEFAULT_INSTANCE here and below, so field reads never
    // dereference null.
    if (((timerMetric == null ? TimerMetric.DEFAULT_INSTANCE : timerMetric).bitField0_ & 1) != 0) {
      message = String.format("Timer metric of duration= %d is recorded for event: %s.", new Object[] {
          (timerMetric == null ? TimerMetric.DEFAULT_INSTANCE : timerMetric).durationMs,
          describeEvent(metricProto) });
    }
    if ((metricProto.presenceBits & 8) != 0) {
      MemoryMetric memoryMetric =
          metricProto.memoryMetric == null ? MemoryMetric.DEFAULT_INSTANCE : metricProto.memoryMetric;
      MemoryStats memoryStats =
          memoryMetric.memoryStats == null ? MemoryStats.DEFAULT_INSTANCE : memoryMetric.memoryStats;
      AndroidMemoryStats holder =
          memoryStats.holder == null ? AndroidMemoryStats.DEFAULT_INSTANCE : memoryStats.holder;
      // The timer message is replaced, not extended, by the memory message.
      String memoryMessage = String.format("Memory metric is recorded, dalvikPss= %d(kb) for ", new Object[] {
          holder.dalvikPss });
      int eventCodeIndex = StringUtils.memoryCodeIndex(memoryMetric.memoryEventCode);
      // Indexes 0 and 1 add the event name; any other index prints the event code instead.
      if (eventCodeIndex == 0 || eventCodeIndex == 1) {
        memoryMessage += String.format("event: %s ", new Object[] {describeEvent(metricProto) });
      } else {
        int eventCode = StringUtils.memoryCodeIndex(memoryMetric.memoryEventCode);
        if (eventCode == 0) {
          eventCode = 1;
        }
        message = null;
        // Prints the index minus one; for example, index 5 shows "MemoryEventCode: 4".
        memoryMessage += String.format("MemoryEventCode: %s ", new Object[] {eventCode - 1 });
      }
      ThreadMetric threadMetric =
          memoryMetric.threadMetric == null ? ThreadMetric.DEFAULT_INSTANCE : memoryMetric.threadMetric;
      ThreadStatsProto threadStats =
          threadMetric.threadStats == null ? ThreadStatsProto.DEFAULT_INSTANCE : threadMetric.threadStats;
      Integer threadCount;
      if ((threadStats.bitField0_ & 4) != 0) {
        threadCount = threadStats.threadCount;
      } else {
        // When bit 4 is unset, %d formats the null as the text "null".
        threadCount = null;
      }
      // Assigns rather than appends, so any timer text from above is lost.
      message = memoryMessage + String.format("thread count: %d ", new Object[] {threadCount });
      if ((threadStats.bitField0_ & 8) != 0) {
        message += "process : "
            + threadStats.processName;
      }
    }
    if ((metricProto.presenceBits & 0x40) != 0) {
      CrashMetric crashMetric = metricProto.crashMetric;
      // Only a record with crashed set replaces the text; otherwise earlier text stays.
      if ((crashMetric == null ? CrashMetric.DEFAULT_INSTANCE : crashMetric).crashed) {
        message = "Crash event has been recorded";
      }
    }
    if ((metricProto.presenceBits & 0x80) != 0) {
      ProtoMessage packageMetric = metricProto.packageMetric;
      message = "Package metric: "
          .concat((packageMetric == null ? PackageMetric.DEFAULT_INSTANCE : packageMetric).toString());
    }
    NetworkMetric networkMetric =
        metricProto.networkMetric == null ? NetworkMetric.DEFAULT_INSTANCE : metricProto.networkMetric;
    // This section depends on whether the entry list is non-empty, not on a presence bit.
    if (networkMetric.entries.size() != 0) {
      long totalBytesDownloaded = 0;
      long totalBytesUploaded = 0;
      long latency = 0;
      for (Iterator it = networkMetric.entries.iterator(); it
          .hasNext();) {
        NetworkEntry networkEntry = (NetworkEntry) it.next();
        int presentFields = networkEntry.bitField0_;
        // Bytes are summed only over entries whose presence bits are set.
        if ((presentFields & 0x40) != 0) {
          totalBytesDownloaded += (long) (networkEntry.bytesDownloaded);
        }
        if ((presentFields & 0x80) != 0) {
          totalBytesUploaded += (long) (networkEntry.bytesUploaded);
        }
        if ((presentFields & 8) != 0) {
          // Latency is not summed; the last entry with bit 8 wins, so latencies 30 then 50 report
          // 50.
          latency = networkEntry.latency;
        }
      }
      message = String
          .format("Network metric is recorded, total bytes downloaded: %d, total bytes"
              + "uploaded: %d, latency: %s ms", new Object[] {Long.valueOf(totalBytesDownloaded),
              Long.valueOf(totalBytesUploaded), Long.valueOf(latency) });
    }
    if ((metricProto.presenceBits & 0x400) != 0) {
      JankMetric jankMetric =
          metricProto.jankMetric == null ? JankMetric.DEFAULT_INSTANCE : metricProto.jankMetric;
      // Bit 1 decides between the full jank summary and the error text.
      if ((jankMetric.bitField0_ & 1) != 0) {
        message = String
            .format(
                "Jank metric with total number of janky frames: %d, total number of rendered frames: "
                    + "%d, maximum frame render time: %d ms, and total recording time: %d ms "
                    + "recorded for event: %s.", new Object[] {
                    jankMetric.jankyFrames,
                    jankMetric.renderedFrames,
                    jankMetric.maxFrameRenderTime,
                    jankMetric.totalRecordingTime,
                    describeEvent(metricProto) });
      } else {
        message = String
            .format("Jank metric error: Number of janky frames is null for event: %s",
                new Object[] {describeEvent(metricProto) });
      }
    }
    if ((metricProto.presenceBits & 0x1000000) != 0) {
      PrimesStats primesStats = metricProto.primesStats;
      int eventCode = StringUtils.primesStatsIndex(
          (primesStats == null ? PrimesStats.DEFAULT_INSTANCE : primesStats).eventCode);
      // Index 0 is raised to 1 before subtracting, so indexes 0 and 1 both show "0" and index 4
      // shows 3.
      if (eventCode == 0) {
        eventCode = 1;
      }
      message = "PrimesStats event: " + (eventCode - 1);
    }
    // Checked last, so a battery metric overrides every earlier text.
    if ((metricProto.presenceBits & 0x100) != 0) {
      BatteryMetric batteryMetric = metricProto.batteryMetric;
      BatteryTriggerEvent triggerEvent =
          (batteryMetric == null ? BatteryMetric.DEFAULT_INSTANCE : batteryMetric).triggerEvent;
      message =
          String.format(
              "Battery metric for %d ms",
              Long.valueOf(
                  (triggerEvent == null ? BatteryTriggerEvent.DEFAULT_INSTANCE : triggerEvent).durationMs));
    }

    // Copied into a final local so the anonymous Runnable can capture it.
    final String toastMessage = message;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, toastMessage, 1).show();
      }
    });
    // Completes immediately, without waiting for the posted toast to show.
    return ImmediateFuture.NULL;
  }

  private static String describeEvent(MetricProto metricProto) {
    // Uses eventName when presence bit 4 is set, and customEventName otherwise.
    return (metricProto.presenceBits & 0x4) != 0
        ? metricProto.eventName : metricProto.customEventName;
  }

  @Override
  public TransmitterType getTransmitterType() {
    return TransmitterType.TOAST;
  }
}
