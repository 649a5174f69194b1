/*
 * Keeps the server's record of which radio access technologies carry the tunnel in step with the
 * device, and only does so while probeSession.debugEnabled is set. handleMessage picks the network
 * set: all registered networks when batching is on, otherwise just the primary one. It returns
 * early if that set equals session.failedNetworks, and otherwise submits an UpdateBondingTask on
 * the session timer. A missing endpoint or a failed submit goes through reschedule, which posts
 * message 4 back to the handler after a growing delay. retryCount is the backoff state shared with
 * NetworkSetUpdateAction and TunnelAction.
 */
package unnamed;

import android.os.Message;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ControlPlaneUpdateHandler implements MessageHandler {
  /**
   * Number of reschedules since the last acknowledged update; it is the backoff exponent, and
   * NetworkSetUpdateAction sets it back to zero.
   */
  public int retryCount = 0;

  /**
   * Maps each element's radioType into an array in list order; an empty list gives an empty array,
   * and a non-Measurement element throws ClassCastException.
   */
  public static RadioAccessTechnology[] networkTypesOf(List list) {
    RadioAccessTechnology[] radioAccessTechnologyArr = new RadioAccessTechnology[list.size()];
    Iterator it = list.iterator();
    int i = 0;
    while (it.hasNext()) {
      radioAccessTechnologyArr[i] = ((Measurement) it.next()).radioType;
      i++;
    }
    return radioAccessTechnologyArr;
  }

  @Override
  public final void handleMessage(ProbeSession probeSession, Message message) {
    if (probeSession.debugEnabled) {
      boolean isBatchingEnabled = NetworkHelper.isBatchingEnabled();
      Measurement measurement;
      RadioAccessTechnology[] radioAccessTechnologyArr;
      if (isBatchingEnabled) {
        List list = probeSession.scheduler.getRegisteredNetworks();
        if (list.isEmpty()) {
          GcsLog.logDebug("No registered networks found");
          return;
        }
        radioAccessTechnologyArr = networkTypesOf(list);
        // Prefer the Wi-Fi network, otherwise the first registered one.
        Iterator it = list.iterator();
        // Stops at the first WIFI measurement; if there is none, it falls back to element 0, which
        // exists because the empty list already returned.
        do {
          if (!it.hasNext()) {
            measurement = (Measurement) list.get(0);
            break;
          }
          measurement = (Measurement) it.next();
        } while (measurement.radioType != RadioAccessTechnology.WIFI);
      } else {
        measurement = probeSession.scheduler.getPrimaryNetwork();
        if (measurement == null || !measurement.isRegistered()) {
          GcsLog.logDebug("Primary network is null, or unregistered");
          return;
        }
        radioAccessTechnologyArr = new RadioAccessTechnology[]{measurement.radioType};
      }
      // Compares as sets by size plus containsAll, so order is ignored; for example failedNetworks
      // {WIFI} and array [WIFI] means already in sync and no request is sent.
      if (probeSession.failedNetworks.size() == radioAccessTechnologyArr.length && probeSession.failedNetworks.containsAll(Arrays.asList(radioAccessTechnologyArr))) {
        GcsLog.logDebug("Marconi RAT already in sync");
        return;
      }
      Set trustedCertificates = probeSession.addressResolver.gateway.rootCas;
      // Without root CAs the TLS handshake cannot be checked, so the update is dropped with no
      // retry scheduled.
      if (trustedCertificates.isEmpty()) {
        GcsLog.logTrace("Abort, no trusted certificates");
        return;
      }
      InetSocketAddress address = probeSession.addressResolver.getGarfunkelAddress(measurement.network);
      // A null endpoint is treated as transient and retried with backoff rather than dropped.
      if (address == null) {
        reschedule(probeSession.listener);
        return;
      }
      VpnMessageHandler listener = probeSession.listener;
      UpdateBondingTask updateBondingTask = new UpdateBondingTask(this, probeSession.addressResolver.session, measurement.network, trustedCertificates, address, radioAccessTechnologyArr, listener);
      try {
        // The task name is fixed, and the timeout comes from the flag.
        probeSession.timer.submit("ControlPlaneUpdate", updateBondingTask, (Integer) TunnelFlags.controlPlaneUpdateTimeout.read());
        if (isBatchingEnabled) {
          // Under batching, attempts becomes 2 once the task is queued; NetworkSetUpdateAction
          // later lowers it to 1 or 0.
          probeSession.attempts = 2;
        }
      } catch (TaskPoolException e) {
        reschedule(probeSession.listener);
      }
    }
  }

  // Retries with an exponential delay, capped at the configured maximum.
  public final void reschedule(VpnMessageHandler vpnMessageHandler) {
    // Must run on the handler thread, the same thread that NetworkSetUpdateAction uses to reset
    // retryCount.
    vpnMessageHandler.assertOnHandlerThread();
    GcsLog.logWarning("Reschedule update downlink endpoint task, retry count = %d", Integer.valueOf(this.retryCount));
    // Delay = base * 2^retryCount, in milliseconds as sendMessageDelayed expects; for example base
    // 1000 with retryCount 3 gives 8000, and the result is then capped at the max flag.
    long scalb = (long) Math.scalb((double) ((Long) TunnelFlags.controlPlaneRetryBaseDelay.read()).longValue(), this.retryCount);
    if (scalb > ((Long) TunnelFlags.controlPlaneRetryMaxDelay.read()).longValue()) {
      scalb = ((Long) TunnelFlags.controlPlaneRetryMaxDelay.read()).longValue();
    }
    vpnMessageHandler.sendMessageDelayed(vpnMessageHandler.obtainMessage(4), scalb);
    // Incremented after posting, so the first retry waits exactly the base delay (exponent 0).
    this.retryCount++;
  }

  public ControlPlaneUpdateHandler() {
  }

  @Override
  public final String describe() {
    return "CONTROL_PLANE_UPDATE";
  }
}
