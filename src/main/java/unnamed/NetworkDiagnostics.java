/*
 * Runs connection probes over the in-process VPN network and, once that probe is scheduled, over
 * WiFi and cellular, then logs a single report. Each probe is a task posted to a TaskPool whose
 * callback appends a result line to a shared StringBuilder and counts down a latch sized for the
 * three networks. A network that is missing or fails to schedule writes a note and counts down at
 * once. The caller blocks until all three have reported or the timeout passes; without a VPN
 * network, or when its task cannot be posted, no other probe runs and the result is false.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import j$.time.Duration;
import j$.util.Optional;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A class that can perform diagnostic tests for network connections. */
public final class NetworkDiagnostics {
  public static volatile NetworkDiagnostics INSTANCE = new NetworkDiagnostics();

  /**
   * Wait limit for asking the system for a WiFi or cellular network, not for the probes
   * themselves.
   */
  private static final Duration TIMEOUT = Duration.ofMillis(500L);

  private static final String NET_DIAG_TAG = "NetDiag";

  private NetworkDiagnostics() {}

  /**
   * Every report line is tab-indented and newline-terminated inside the braces that runDiagnostics
   * adds.
   */
  public static void appendLine(StringBuilder sb, String logline) {
    sb.append("\t").append(logline).append("\n");
  }

  /** The same as {@link #appendLine}, as the dump provider calls it. */
  public static void appendMessage(StringBuilder sb, String logline) {
    appendLine(sb, logline);
  }

  /** The same as {@link #runDiagnostics}, as the dump provider calls it. */
  public final boolean scheduleDiagnostics(Context context, TaskPool taskScheduler, Long taskTimeoutMs) {
    return runDiagnostics(context, taskScheduler, taskTimeoutMs.longValue());
  }

  /** The same as {@link #scheduleTask}, as the dump provider calls it. */
  public static boolean scheduleRequest(TaskPool taskScheduler, Runnable task, String taskName) {
    return scheduleTask(taskScheduler, task, taskName);
  }

  public final boolean runDiagnostics(
      Context context,
      TaskPool taskScheduler,
      long taskTimeoutMs) {
    // One count per network probed: VPN, WiFi and cellular. A finished callback or an immediate
    // skip each release one count, e.g. no WiFi plus two finished probes brings it to zero.
    CountDownLatch completionLatch = new CountDownLatch(3);
    StringBuilder stringBuilder = new StringBuilder("{\n");
    DiagnosticsResultCallback loggerCallback =
        new DiagnosticsResultCallback(stringBuilder, completionLatch, /* kind= */ 1);
    ImmutableList component = AndroidContextWrapper.packageChangeActions;
    Network network;
    // With the VPN feature off, network stays null and diagnostics are skipped.
    if (VpnFeature.isEnabled()) {
      PlatformUtil.getInstance();
      network = PlatformUtil.getVpnNetwork(context);
    } else {
      network = null;
    }
    if (network == null) {
      appendLine(stringBuilder, "No in-process VPN found, skip diagnostics");
    } else {
      RequestBuilder2 diagTask = new RequestBuilder2();
      diagTask.context = context;
      diagTask.network = network;
      diagTask.latencyHost = (String) FeatureFlags.latencyTestHost.get();
      diagTask.virtualNetworkType = TunnelKind.VPN;
      diagTask.callback = loggerCallback;
      diagTask.maxRuntimeMillis = (Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get();
      // WiFi and cellular are probed only after the VPN task is accepted; the VPN count is
      // released only by its callback, so that probe must report for the latch to reach zero.
      if (scheduleTask(taskScheduler, diagTask.build(), NET_DIAG_TAG + network.toString())) {
        // Passed to the WiFi network request; true only on the newer platform with Hs2Provisioner
        // available.
        boolean isHotspotEnabled =
            PlatformUtil.isNewPlatform()
                && Hs2Provisioner.isFeatureAvailable(context);
        NetworkRequests requester = NetworkRequests.getInstance();
        Duration timeout = TIMEOUT;
        Network wifiNetwork = requester.getNetwork(context, timeout, isHotspotEnabled);
        if (wifiNetwork == null) {
          appendLine(stringBuilder, "No WiFi");
          completionLatch.countDown();
        } else {
          RequestBuilder2 wifiTask = new RequestBuilder2();
          wifiTask.context = context;
          wifiTask.network = wifiNetwork;
          wifiTask.latencyHost = (String) FeatureFlags.latencyTestHost.get();
          wifiTask.rat = RadioAccessTechnology.WIFI;
          wifiTask.callback = loggerCallback;
          wifiTask.maxRuntimeMillis = (Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get();
          // A rejected task counts down immediately so the wait does not hang on a probe that will
          // not run.
          if (!scheduleTask(taskScheduler, wifiTask.build(), NET_DIAG_TAG + wifiNetwork.toString())) {
            appendLine(stringBuilder, "Failed to schedule over WiFi");
            completionLatch.countDown();
          }
        }
        NetworkRequests.getInstance();
        Network cellularNetwork =
            NetworkRequests.requestNetwork(context, NetworkRequests.cellularRequest, timeout);
        if (cellularNetwork == null) {
          appendLine(stringBuilder, "No Cell");
          completionLatch.countDown();
        } else {
          RequestBuilder2 cellularTask = new RequestBuilder2();
          cellularTask.context = context;
          cellularTask.network = cellularNetwork;
          cellularTask.latencyHost = (String) FeatureFlags.latencyTestHost.get();
          cellularTask.rat = RadioAccessTechnology.CELLULAR;
          cellularTask.callback = loggerCallback;
          cellularTask.maxRuntimeMillis = (Integer) ConnectivityFlags.maxRuntimeAllowedForNetDiagMs.get();
          if (!scheduleTask(taskScheduler, cellularTask.build(), NET_DIAG_TAG + cellularNetwork.toString())) {
            appendLine(stringBuilder, "Failed to schedule over Cell");
            completionLatch.countDown();
          }
        }
        // On timeout the report notes it and is logged with whatever lines arrived; an interrupt
        // ends the wait early and is otherwise ignored. Either way the method returns true because
        // the VPN task was scheduled.
        try {
          if (!completionLatch.await(taskTimeoutMs, TimeUnit.MILLISECONDS)) {
            appendLine(stringBuilder, "Timed out waiting for VPN diagnostics to complete");
          }
        } catch (InterruptedException ignored) {
        }
        LogDelegate.logInfo(NET_DIAG_TAG, "result %s", stringBuilder.append("}"));
        return true;
      }
      // Reached only when the VPN task was rejected; the report is still closed and logged.
      appendLine(stringBuilder, "Failed to schedule over VPN, skip diagnostics");
    }
    LogDelegate.logInfo(NET_DIAG_TAG, "result %s", stringBuilder.append("}"));
    return false;
  }

  /**
   * Posts with the flag's maximum runtime; a TaskPoolException becomes false, and any other
   * exception propagates to the caller.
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

  public static void appendResult(StringBuilder stringBuilder,
          Context context,
          Network network,
          CacheEntryStats result,
          Optional<RadioAccessTechnology> rat,
          Optional<TunnelKind> vnt) {
    // The virtual network type takes precedence over the radio type, and with neither present no
    // type is written. Example: a successful VPN probe with both timing bits set gives
    // Net=<network>,type=VPN,isSuccess=true,dns(ms)=12,tcp(ms)=30.
    stringBuilder.append("\tNet=").append(network);
    if (vnt.isPresent()) {
      if (vnt.get() == TunnelKind.VPN) {
        stringBuilder.append(",type=VPN");
      } else if (vnt.get() == TunnelKind.WORMHOLE) {
        stringBuilder.append(",type=Wormhole");
      } else {
        stringBuilder.append(",type=Unknown VirtualNetworkType");
      }
    } else if (rat.isPresent()) {
      if (rat.get() == RadioAccessTechnology.WIFI) {
        stringBuilder.append(",type=WIFI");
      } else if (rat.get() == RadioAccessTechnology.CELLULAR) {
        stringBuilder.append(",type=CELL");
      } else {
        stringBuilder.append(",type=Unknown RAT");
      }
    }
    if (result != null) {
      // isSuccess prints result.evicted; bit 2 gates the DNS time from misses and bit 1 the TCP
      // time from hits, so an absent timing is simply omitted.
      stringBuilder.append(",isSuccess=").append(result.evicted);
      if ((result.bitField0 & 2) != 0) {
        stringBuilder.append(",dns(ms)=").append(result.misses);
      }
      if ((result.bitField0 & 1) != 0) {
        stringBuilder.append(",tcp(ms)=").append(result.hits);
      }
      // The extra consumer runs only for virtual networks that produced a result.
      vnt.ifPresent(new SwitchConsumer(context, result, 5));
    } else {
      // A null result means the probe produced nothing and is written as failed.
      stringBuilder.append(",failed");
    }
    stringBuilder.append("\n");
  }
}
