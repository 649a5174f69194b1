package unnamed;

import android.content.Context;
import android.net.Network;

import j$.time.Duration;
import j$.util.Optional;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A class that can perform diagnostic tests for network connections. */
public final class NetworkDiagnostics {
  public static volatile NetworkDiagnostics instance = new NetworkDiagnostics();

  private static final Duration TIMEOUT = Duration.ofMillis(500L);

  private static final String NET_DIAG_TAG = "NetDiag";

  private NetworkDiagnostics() {}

  public static void appendLine(StringBuilder sb, String logline) {
    sb.append("\t").append(logline).append("\n");
  }

  /**
   * Runs VPN diagnostics, plus WiFi and cellular ones if the VPN task was scheduled, and logs a
   * combined report. Returns true only when the VPN task was scheduled.
   */
  public final boolean runDiagnostics(
      Context context,
      TaskPool taskScheduler,
      long taskTimeoutMs) {
    // Counts one slot each for WiFi and cellular, plus the VPN task. Each network that is missing
    // or fails to schedule counts down its own slot, so the wait is only for tasks actually
    // posted.
    CountDownLatch completionLatch = new CountDownLatch(3);
    StringBuilder stringBuilder = new StringBuilder("{\n");
    DiagnosticsResultCallback loggerCallback =
        new DiagnosticsResultCallback(stringBuilder, completionLatch, /* kind= */ 1);
    ServiceComponent component = BondingService.component;
    Network network;
    if (VpnFeature.isEnabled()) {
      PlatformUtil.getInstance();
      network = PlatformUtil.getVpnNetwork(context);
    } else {
      network = null;
    }
    if (network == null) {
      appendLine(stringBuilder, "No in-process VPN found, skip diagnostics");
    } else {
      DiagnosticsTaskBuilder diagTask = new DiagnosticsTaskBuilder();
      diagTask.context = context;
      diagTask.network = network;
      diagTask.latencyHost = (String) FeatureFlags.latencyTestHost.get();
      diagTask.virtualNetworkType = VirtualNetworkType.VPN;
      diagTask.callback = loggerCallback;
      diagTask.maxRuntimeMillis = (Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get();
      // If the VPN task cannot be scheduled, the WiFi and cellular probes are skipped entirely.
      if (scheduleTask(taskScheduler, diagTask.build(), NET_DIAG_TAG + network.toString())) {
        boolean isHotspotEnabled =
            PlatformUtil.isNewPlatform()
                && Hs2Provisioner.isFeatureAvailable(context);
        NetworkRequester requester = NetworkRequester.getInstance();
        Duration timeout = TIMEOUT;
        // Waits up to 500 ms for each network. A null result counts as absent.
        Network wifiNetwork = requester.getNetwork(context, timeout, isHotspotEnabled);
        if (wifiNetwork == null) {
          appendLine(stringBuilder, "No WiFi");
          completionLatch.countDown();
        } else {
          DiagnosticsTaskBuilder wifiTask = new DiagnosticsTaskBuilder();
          wifiTask.context = context;
          wifiTask.network = wifiNetwork;
          wifiTask.latencyHost = (String) FeatureFlags.latencyTestHost.get();
          wifiTask.rat = NetworkType.WIFI;
          wifiTask.callback = loggerCallback;
          wifiTask.maxRuntimeMillis = (Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get();
          if (!scheduleTask(taskScheduler, wifiTask.build(), NET_DIAG_TAG + wifiNetwork.toString())) {
            appendLine(stringBuilder, "Failed to schedule over WiFi");
            completionLatch.countDown();
          }
        }
        NetworkRequester.getInstance();
        Network cellularNetwork =
            NetworkRequester.requestNetwork(context, NetworkRequester.cellularRequest, timeout);
        if (cellularNetwork == null) {
          appendLine(stringBuilder, "No Cell");
          completionLatch.countDown();
        } else {
          DiagnosticsTaskBuilder cellularTask = new DiagnosticsTaskBuilder();
          cellularTask.context = context;
          cellularTask.network = cellularNetwork;
          cellularTask.latencyHost = (String) FeatureFlags.latencyTestHost.get();
          cellularTask.rat = NetworkType.CELLULAR;
          cellularTask.callback = loggerCallback;
          cellularTask.maxRuntimeMillis = (Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get();
          if (!scheduleTask(taskScheduler, cellularTask.build(), NET_DIAG_TAG + cellularNetwork.toString())) {
            appendLine(stringBuilder, "Failed to schedule over Cell");
            completionLatch.countDown();
          }
        }
        try {
          // A timeout or interrupt still logs and returns true, so the report may be missing
          // results from tasks that have not finished.
          if (!completionLatch.await(taskTimeoutMs, TimeUnit.MILLISECONDS)) {
            appendLine(stringBuilder, "Timed out waiting for VPN diagnostics to complete");
          }
        } catch (InterruptedException ignored) {
        }
        // The closing brace is appended to the same builder that callbacks may still be writing to
        // after a timeout.
        LogDelegate.logInfo(NET_DIAG_TAG, "result %s", stringBuilder.append("}"));
        return true;
      }
      appendLine(stringBuilder, "Failed to schedule over VPN, skip diagnostics");
    }
    LogDelegate.logInfo(NET_DIAG_TAG, "result %s", stringBuilder.append("}"));
    return false;
  }

  /**
   * Returns false only on TaskPoolException. Any other exception propagates to the caller.
   */
  public static boolean scheduleTask(
      TaskPool taskScheduler, Runnable task, String taskName) {
    try {
      taskScheduler.postTask(taskName, task, (Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get());
    } catch (TaskPoolException e) {
      return false;
    }
    return true;
  }

  /**
   * A virtual network type takes precedence over the RAT for the type label. If neither is
   * present, no type is written.
   */
  public static void appendResult(StringBuilder stringBuilder,
          Context context,
          Network network,
          DiagnosticsResult result,
          Optional<NetworkType> rat,
          Optional<VirtualNetworkType> vnt) {
    stringBuilder.append("\tNet=").append(network);
    if (vnt.isPresent()) {
      if (vnt.get() == VirtualNetworkType.VPN) {
        stringBuilder.append(",type=VPN");
      } else if (vnt.get() == VirtualNetworkType.WORMHOLE) {
        stringBuilder.append(",type=Wormhole");
      } else {
        stringBuilder.append(",type=Unknown VirtualNetworkType");
      }
    } else if (rat.isPresent()) {
      if (rat.get() == NetworkType.WIFI) {
        stringBuilder.append(",type=WIFI");
      } else if (rat.get() == NetworkType.CELLULAR) {
        stringBuilder.append(",type=CELL");
      } else {
        stringBuilder.append(",type=Unknown RAT");
      }
    }
    if (result != null) {
      stringBuilder.append(",isSuccess=").append(result.success);
      // Bit 2 marks a DNS latency value and bit 1 a TCP latency value. Only the latencies present
      // are printed.
      if ((result.bitField0 & 2) != 0) {
        stringBuilder.append(",dns(ms)=").append(result.dnsLatencyMs);
      }
      if ((result.bitField0 & 1) != 0) {
        stringBuilder.append(",tcp(ms)=").append(result.tcpLatencyMs);
      }
      vnt.ifPresent(new CaptureConsumer(result, context, 5, null));
    } else {
      stringBuilder.append(",failed");
    }
    stringBuilder.append("\n");
  }
}
