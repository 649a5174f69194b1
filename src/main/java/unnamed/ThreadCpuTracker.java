/*
 * Tracks scheduler statistics per thread. registerThread records the calling thread's kernel id
 * under a native id. accumulateThreadStats later consumes that entry, reads the thread's schedstat
 * file and adds run time, wait time and timeslices to a running total. Separate counters tally
 * successes and failures.
 */
package unnamed;

import android.os.StrictMode;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadCpuTracker implements Lifecycle {
  private final StatsReader statsReader;
  private final Map threadSamples = new ConcurrentHashMap();
  private final AtomicInteger successCount;
  private final AtomicInteger failureCount;
  private volatile ThreadStats totals;

  public ThreadCpuTracker(StatsReader statsReader) {
    // Allocated but never stored.
    new ConcurrentHashMap();
    successCount = new AtomicInteger();
    failureCount = new AtomicInteger();
    this.statsReader = statsReader;
    this.totals = ThreadStats.EMPTY;
  }

  @Override
  public void recordFailure() {
    failureCount.getAndIncrement();
  }

  @Override
  public void recordSuccess() {
    successCount.getAndIncrement();
  }

  @Override
  public void accumulateThreadStats(long nativeThreadId) {
    // Removing the sample means each registration contributes at most once. An id that was never
    // registered, or was already accumulated, returns without effect.
    ThreadSample sample = (ThreadSample) threadSamples.remove(nativeThreadId);
    if (sample == null) {
      return;
    }
    int tid = sample.threadId;
    // Disk reads are permitted only for this file read, and the previous policy is restored in
    // finally even if parsing throws.
    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
    ThreadStats threadStats;
    try {
      threadStats =
          StatsParser.parse(
              new File(
                  String.format(Locale.US, "/proc/self/task/%d/schedstat", Integer.valueOf(tid))));
    } finally {
      StrictMode.setThreadPolicy(threadPolicy);
    }
    if (threadStats == ThreadStats.EMPTY) {
      return;
    }
    ThreadStats stats = totals;
    // The totals are added field by field. For example, a total runTime of 100 plus a thread
    // runTime of 40 gives 140.
    totals =
        ThreadStats.of(
            stats.runTime + threadStats.runTime,
            stats.waitTime + threadStats.waitTime,
            stats.timeslices + threadStats.timeslices);
  }

  @Override
  public void registerThread(long nativeThreadId) {
    // A repeat registration keeps the first sample. Because myTid reads the caller's id, this must
    // be called on the thread being tracked.
    if (threadSamples.containsKey(nativeThreadId)) {
      return;
    }
    threadSamples.put(
        nativeThreadId,
        new ThreadSample(
            android.os.Process.myTid(),
            nativeThreadId,
            Thread.currentThread().getName(),
            statsReader.processName));
  }
}
