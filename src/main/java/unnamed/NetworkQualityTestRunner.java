/*
 * Measures one network's throughput by running a connectivity probe under a traffic tag. The
 * download samples are turned into a winsorized mean in kbps, and the outcome is posted to the
 * handler as a NetworkQualityResultHandler. run builds the probe from flag values on first use and
 * reuses it afterwards. Any failure (interrupt, probe error, timeout or no samples) leaves result
 * null, which the result handler treats as a failed test.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import j$.time.Duration;
import j$.time.Instant;
import j$.util.DesugarArrays;
import j$.util.Optional;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

/** Runs a network quality test for the provided network. */
public final class NetworkQualityTestRunner implements Runnable {
  /** Result of the latest test, or null when the test failed. */
  public volatile LatencySignal result;

  public final Network network;
  private final ExecutorService executor;
  private final VpnMessageHandler handler;
  /**
   * Built lazily on the first run and then kept, so flag changes made after that do not reach this
   * runner's probe.
   */
  ConnectivityProbe probe;
  /**
   * Optional reporting client; when it is null, the result handler skips the remote throughput
   * report.
   */
  public final OrionGrpcClient preferences;

  public NetworkQualityTestRunner(
      Network network,
      ExecutorService executor,
      VpnMessageHandler handler,
      OrionGrpcClient tester) {
    this.network = network;
    this.executor = executor;
    this.handler = handler;
    this.probe = null;
    this.preferences = tester;
  }

  @Override
  public final void run() {
    ExpirationAlarm.syncClock();
    // Taken before the probe runs, so the stored measurement time is the start of the test.
    Instant timestamp = Instant.now();
    if (probe == null) {
      // Only lazily construct the probe when the runner is run.
      Network network = this.network;
      ExecutorService executor = this.executor;

      // A null network, URL or executor throws here, so the run ends without setting result or
      // posting the handler.
      if (network == null) {
        throw new NullPointerException("Null network");
      } else {
        Duration dnsDuration =
            Duration.ofMillis(
                ((Integer) ConnectivityFlags.networkQualityTestDnsTimeoutMillis.get()).intValue());
        if (dnsDuration == null) {
          throw new NullPointerException("Null dnsTimeoutDuration");
        } else {
          Duration maxConnectivityTestDuration =
              Duration.ofMillis(
                  ((Integer)
                          ConnectivityFlags.networkQualityTestMaxDownloadTimeMillis.get())
                      .intValue());
          if (maxConnectivityTestDuration == null) {
            throw new NullPointerException("Null maxConnectivityTestDuration");
          } else {
            Duration connectTimeoutDuration =
                Duration.ofMillis(
                    ((Integer)
                            ConnectivityFlags.networkQualityTestConnectTimeoutMillis.get())
                        .intValue());
            if (connectTimeoutDuration == null) {
              throw new NullPointerException("Null connectTimeoutDuration");
            } else {
              String downloadUrl =
                  (String) ConnectivityFlags.networkQualityTestDownloadUrl.get();
              if (downloadUrl == null) {
                throw new NullPointerException("Null url");
              } else {
                ConnectivityTestParameters connectivityTestParameters =
                    new ConnectivityTestParameters(network, dnsDuration, maxConnectivityTestDuration, downloadUrl, connectTimeoutDuration);
                int snippetBytes =
                    ((Integer) ConnectivityFlags.networkQualityTestBufferSizeBytes.get()).intValue();
                if (executor == null) {
                  throw new NullPointerException("Null dnsExecutorService");
                } else {
                  ThroughputTestParameters throughputTestParameters =
                      new ThroughputTestParameters(connectivityTestParameters, snippetBytes, executor);
                  Duration readTimeoutDuration =
                      Duration.ofMillis(
                          ((Integer)
                                  ConnectivityFlags.networkQualityTestReadTimeoutMillis.get())
                              .intValue());
                  if (readTimeoutDuration == null) {
                    throw new NullPointerException("Null readTimeoutDuration");
                  } else {
                    DownloadThroughputTestParameters downloadThroughputParams =
                        new DownloadThroughputTestParameters(throughputTestParameters, readTimeoutDuration);
                    probe = new ConnectivityProbe(downloadThroughputParams);
                  }
                }
              }
            }
          }
        }
      }
    }
    ConnectivityProbe probe = this.probe;
    Network network = probe.downloadParams.throughputParams.parameters.network;
    LatencySignal latencySignal = null;
    ThroughputTestResult result = null;
    try {
      int trafficTag = probe.throughputParams.parameters.trafficTag;
      // The probe call runs under the traffic tag taken from the probe's own parameters.
      result = (ThroughputTestResult) TrafficTags.callWithTag(trafficTag, new IndexedCallable(probe, 13));
    } catch (InterruptedException e) {
      // Restores the interrupt flag; result stays null, so the run is reported as a failure.
      Thread.currentThread().interrupt();
      GcsLog.logWarningWithThrowable(e, "Network quality test thread was interrupted");
      InMemoryLogs.logWithTag(
          "NetworkQualityTest",
          "Thread interrupted for network (%s)",
          network);
    } catch (ConnectivityException e) {
      // Probe errors are logged with their failure code and also end as a null result.
      GcsLog.logWarningWithThrowable(
          e, "Network quality test failed. Error code: %s", e.failure);
      InMemoryLogs.logWithTag(
          "NetworkQualityTest", "Test failed for network (%s). Error code: %s", network, e.failure);
    }

    if (result != null) {
      // A timed-out download counts as a failure regardless of any samples it returned.
      if (result.timedOut) {
        GcsLog.logError("Download in quality test for network (%s) timed out (considered as a failure)", network);
        InMemoryLogs.logWithTag("NetworkQualityTest", "Download timedout for network (%s)", network);
      } else if (result.samples.isEmpty()) {
        GcsLog.logError("Cannot compute winsorized mean of the throughput");
      } else {
        // Extract all downloads durations as an aggregated list.
        ImmutableList samples = result.samples;
        int numSamples = samples.size();
        Long[] downloadBitsPerSecond = new Long[numSamples];

        // Convert bytes/time to bits/second for each download
        for (int i = 0; i < samples.size(); i++) {
          ThroughputTestResultSample sample = (ThroughputTestResultSample) samples.get(i);
          double downloadDurationNanos = (double) sample.transferDuration.toNanos();
          double oneSecondNanos = (double) Duration.ofSeconds(1L).toNanos();
          double durationInSeconds;

          // Handle zero or negative duration gracefully
          if (sample.transferDuration.isZero() || sample.transferDuration.isNegative()) {
            durationInSeconds = 0.001; // Default to a small positive value
          } else {
            durationInSeconds = downloadDurationNanos / oneSecondNanos;
          }

          // For example, 1,000,000 bytes in 0.5 s gives 8,000,000 bits / 0.5 = 16,000,000 bps; the
          // cast drops any fraction.
          downloadBitsPerSecond[i] = (long) ((sample.bytesTransferred * 8L) / durationInSeconds);
        }

        // Winsorize the sorted throughput samples.
        double winsorizeRatio =
            (1.0 - ((Double) ConnectivityFlags.networkQualityTestWinsorizeRatio.get()));
        // The flag is the share of samples kept, so 1 − flag is the share winsorized across both
        // tails, and half of it applies to each tail.
        int numToWinsorize = numSamples;
        if (numToWinsorize != 0) {
          double numTrimmed = winsorizeRatio / 2.0;
          double numToWinsorize2 = numToWinsorize;
          // Sorting first puts the extreme values at the two ends of the array.
          Arrays.sort(downloadBitsPerSecond);
          int i = 0;
          while (true) {
            // Per tail, numExtra = (int)(n × half-ratio), and numExtra − 1 values are replaced.
            // With flag 0.5 and 12 samples, 12 × 0.25 = 3, so the two lowest become the
            // third-lowest and the two highest become the third-highest. A numExtra of 0 or 1
            // leaves the array unchanged.
            int numExtra = (int) (numToWinsorize2 * numTrimmed);
            int i2 = numExtra - 1;
            if (i >= i2) {
              break;
            }
            downloadBitsPerSecond[i] = downloadBitsPerSecond[i2];
            downloadBitsPerSecond[numToWinsorize - i - 1] = downloadBitsPerSecond[numToWinsorize - numExtra];
            i++;
          }
        }
        // Then compute the mean and convert it to kilobits per second.
        long meanBitsPerSecond =
            (long)
                DesugarArrays.stream(downloadBitsPerSecond)
                    .mapToLong(SeriesValueExtractor.identityValue)
                    .average()
                    .getAsDouble();

        ExpirationAlarm.syncClock();
        Duration dnsDuration = result.dnsDuration;
        long currentElapsedRealTimeInMillis = SystemClock.elapsedRealtime();
        // Integer division truncates to kbps, e.g. a mean of 16,000,999 bps gives 16,000.
        long kilObit = meanBitsPerSecond / 1000L;
        long durationInMillis = dnsDuration.toMillis();

        // The signal holds its elapsed-realtime creation time, the kbps value and the DNS lookup
        // duration in milliseconds, plus the wall-clock start time used for reporting.
        latencySignal =
            new LatencySignal(currentElapsedRealTimeInMillis, kilObit, durationInMillis);
        latencySignal.cachedLatestValue = Optional.of(timestamp);
      }
    }
    // Written before posting, so the handler reads this run's value, or null for any failure
    // above.
    this.result = latencySignal;
    handler.sendCommand(new NetworkQualityResultHandler(this));
  }
}
