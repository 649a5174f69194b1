/*
 * Turns each finished Cronet request into a transfer statistics report. onRequestFinished logs the
 * event and returns early unless the shouldLogCronetNetworkMetrics flag is on. Otherwise it works
 * out the active network type and derives received and sent bytes, download and upload throughput
 * and server response time from the request metrics, with durationMs timing the intervals. It
 * nests the values in a TransferStats inside a StatsBundle inside an AppState, which
 * BridgeSetupTask.send delivers. Listener callbacks run on the executor given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import j$.util.Optional;
import j$.util.OptionalLong;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.chromium.net.RequestFinishedInfo;

public final class CronetMetricsLogger extends RequestFinishedInfo.Listener {

  public static final FluentLogger LOGGER =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger");

  /**
   * Application context taken from the constructor argument; it is used both for the network
   * lookup and as the sending context.
   */
  private final Context appContext;

  public CronetMetricsLogger(Context context, Executor executor) {
    super(executor);
    this.appContext = context.getApplicationContext();
  }

  /**
   * Returns the difference between two dates in milliseconds if both are non-null and the end is
   * not before the start, otherwise returns empty.
   */
  private static OptionalLong durationMs(Date startDate, Date endDate) {
    if (startDate == null || endDate == null || endDate.getTime() < startDate.getTime()) {
      return OptionalLong.empty();
    }
    // Converting to microseconds and dividing by 1000 gives back the same millisecond count, e.g.
    // 1500 ms becomes 1,500,000 µs and then 1500.
    return OptionalLong.of(
        TimeUnit.MILLISECONDS.toMicros(endDate.getTime() - startDate.getTime()) / 1000L);
  }

  @Override
  public void onRequestFinished(RequestFinishedInfo requestInfo) {
    LOGGER
        .atInfo()
        .withInjectedLogSite(
            "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
            "onRequestFinished",
            72,
            "CronetRequestFinishedInfoMetricsLogger.java")
        .log("Request Finished");
    // When the flag is off, only the "Request Finished" line is logged and nothing is built or
    // sent.
    if (!(Boolean) ConnectivityFlags.shouldLogCronetNetworkMetrics.get()) {
      return;
    }

    RequestFinishedInfo.Metrics requestMetrics = requestInfo.getMetrics();
    Collection<Object> annotations = requestInfo.getAnnotations();
    Context context = this.appContext;
    Optional<SyncMetrics> syncMetricsOptional = Optional.empty();
    BuildInfo2.ensureInitialized();
    Network network = BuildInfo.getActiveNetwork(context);
    NetworkCapabilities networkCapabilities =
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getNetworkCapabilities(network);
    // The chain tests VCN, then VPN, then cellular, then Wi-Fi, so a network matching several
    // checks takes the first match; only the Wi-Fi test checks for null capabilities here.
    NetworkType2 networkType =
        BuildInfo.isVcnNetwork(networkCapabilities)
            ? NetworkType2.CARRIER_MEDIATED_VCN
            : BuildInfo.isVpnNetwork(networkCapabilities)
                ? NetworkType2.CARRIER_MEDIATED_BRIDGE
                : BuildInfo.isCellularNetwork(networkCapabilities)
                    ? NetworkType2.CELL
                    : networkCapabilities != null
                            && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        ? NetworkType2.USER_MEDIATED_WIFI
                        : NetworkType2.UNKNOWN_NETWORK_TYPE;
    // Request annotations override the detected values, and for each type the last matching
    // annotation in iteration order wins.
    if (annotations != null) {
      for (Object annotation : annotations) {
        if (annotation instanceof SyncMetrics) {
          syncMetricsOptional = Optional.of((SyncMetrics) annotation);
        }
        if (annotation instanceof NetworkType2) {
          networkType = (NetworkType2) annotation;
        }
      }
    }

    OptionalLong totalReceivedBytes =
        requestMetrics.getReceivedByteCount() == null
            ? OptionalLong.empty()
            : OptionalLong.of(requestMetrics.getReceivedByteCount());

    // Download time is total time minus time to first byte, e.g. 900 ms total and 100 ms TTFB give
    // 800 ms.
    OptionalLong downloadThroughput =
        requestMetrics.getTotalTimeMs() == null || requestMetrics.getTtfbMs() == null
            ? OptionalLong.empty()
            : OptionalLong.of(
                TimeUnit.MILLISECONDS.toMicros(
                        requestMetrics.getTotalTimeMs() - requestMetrics.getTtfbMs())
                    / 1000L);
    // Converts the download duration into a throughput in kbps.
    if (totalReceivedBytes.isPresent() && downloadThroughput.isPresent()) {
      LOGGER
          .atInfo()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
              "calculateDownloadThroughputKbps",
              168,
              "CronetRequestFinishedInfoMetricsLogger.java")
          .log("Download Duration: %d ms", downloadThroughput.getAsLong());
      // Bytes per millisecond times 8 is kilobits per second, e.g. 200,000 bytes over 800 ms gives
      // 250 times 8, or 2000 kbps. Integer division truncates before the multiply. A zero duration
      // leaves the value at 0, and that 0 is still reported as throughput.
      if (downloadThroughput.getAsLong() != 0L) {
        downloadThroughput =
            OptionalLong.of(totalReceivedBytes.getAsLong() / downloadThroughput.getAsLong() * 8L);
      }
    } else {
      downloadThroughput = OptionalLong.empty();
    }

    // Holds the same value as totalReceivedBytes and is reported as the raw received byte count.
    OptionalLong receivedBytesMetric =
        requestMetrics.getReceivedByteCount() == null
            ? OptionalLong.empty()
            : OptionalLong.of(requestMetrics.getReceivedByteCount().longValue());

    OptionalLong totalSentBytes =
        requestMetrics.getSentByteCount() == null
            ? OptionalLong.empty()
            : OptionalLong.of(requestMetrics.getSentByteCount());
    // Upload time runs from sending start to sending end; it is empty if either date is missing or
    // the end precedes the start.
    OptionalLong uploadThroughput =
        durationMs(requestMetrics.getSendingStart(), requestMetrics.getSendingEnd());
    // Converts the upload duration into a throughput in kbps.
    if (totalSentBytes.isPresent() && uploadThroughput.isPresent()) {
      LOGGER
          .atInfo()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
              "calculateUploadThroughputKbps",
              188,
              "CronetRequestFinishedInfoMetricsLogger.java")
          .log("Upload Duration: %d ms", uploadThroughput.getAsLong());
      if (uploadThroughput.getAsLong() != 0L) {
        uploadThroughput =
            OptionalLong.of(totalSentBytes.getAsLong() / uploadThroughput.getAsLong() * 8L);
      }
    } else {
      uploadThroughput = OptionalLong.empty();
    }

    OptionalLong sentBytesMetric =
        requestMetrics.getSentByteCount() == null
            ? OptionalLong.empty()
            : OptionalLong.of(requestMetrics.getSentByteCount().longValue());

    // Server response time runs from the end of sending to the start of the response.
    OptionalLong serverResponseTime =
        durationMs(requestMetrics.getSendingEnd(), requestMetrics.getResponseStart());

    // Create TransferStats
    MessageBuilder statsBuilder = TransferStats.DEFAULT_INSTANCE.createBuilder();
    // Each present value goes to a CronetMetricsConsumer bound to statsBuilder with its own index
    // per metric; ifPresent skips empty ones.
    downloadThroughput.ifPresent(new CronetMetricsConsumer(statsBuilder, 1));
    receivedBytesMetric.ifPresent(new CronetMetricsConsumer(statsBuilder, 0));
    uploadThroughput.ifPresent(new CronetMetricsConsumer(statsBuilder, 2));
    sentBytesMetric.ifPresent(new CronetMetricsConsumer(statsBuilder, 3));
    serverResponseTime.ifPresent(new CronetMetricsConsumer(statsBuilder, 4));
    // Fields are then written straight into the builder's instance, so copyOnWrite runs first
    // whenever that instance is not mutable.
    if (!statsBuilder.instance.isMutable()) {
      statsBuilder.copyOnWrite();
    }
    TransferStats statsMessage = (TransferStats) statsBuilder.instance;
    statsMessage.networkType = networkType.getNumber();
    // Bit 0x20 is set together with networkType to mark that field as present.
    statsMessage.bitField0 |= 0x20;
    TransferStats statsInternal = (TransferStats) statsBuilder.build();

    // Create statsBundle
    Context senderContext = this.appContext;
    MessageBuilder bundleBuilder = StatsBundle.DEFAULT_INSTANCE.createBuilder();
    if (!bundleBuilder.instance.isMutable()) {
      bundleBuilder.copyOnWrite();
    }
    StatsBundle bundleMessage = (StatsBundle) bundleBuilder.instance;
    // getClass() throws NullPointerException when statsInternal is null, which serves as a null
    // check before the assignment.
    statsInternal.getClass();
    bundleMessage.stats = statsInternal;
    bundleMessage.bitField0 |= 1;
    // SyncMetrics from the annotations is attached only when one was found.
    syncMetricsOptional.ifPresent(new BuilderConsumer(bundleBuilder, 16));
    StatsBundle statsBundle = (StatsBundle) bundleBuilder.build();

    // Add StatsBundle to AppState as an optional field
    MessageBuilder appStateBuilder = AppState.DEFAULT_INSTANCE.createBuilder();
    if (!appStateBuilder.instance.isMutable()) {
      appStateBuilder.copyOnWrite();
    }
    AppState appState = (AppState) appStateBuilder.instance;
    statsBundle.getClass();
    appState.statsBundle = statsBundle;
    appState.bitField0_ |= 0x40000000;
    // The AppState builder is handed over unbuilt, together with the application context.
    BridgeSetupTask.send(senderContext, appStateBuilder);
  }
}
