/*
 * Starts at most one network quality test per network. The network comes from the message's obj,
 * and its Measurement is looked up first. A test is refused while qualityTestRunning is set.
 * Otherwise a NetworkQualityTestRunner is submitted on the session timer with a
 * NetworkMessageCallback that posts message 34 when the test ends. If the submit fails, the flag
 * is cleared and the network is resent after a configured delay.
 */
package unnamed;

import android.net.Network;
import android.os.Message;

final class NetworkQualityHandler implements MessageHandler {
  /**
   * Created lazily the first time the flag is on, then reused for later tests; it stays null while
   * the flag is off, and the runner is then given null.
   */
  private OrionGrpcClient qualityEstimator;

  @Override
  public final void handleMessage(ProbeSession probeSession, Message message) {
    if (BuildInfo2.isVersionSupported()) {
      if (((Boolean) ConnectivityFlags.networkQualityEnabled.read()).booleanValue()) {
        Network network = (Network) message.obj;
        Measurement measurement = probeSession.scheduler.getNetworkState(network);
        if (measurement == null) {
          GcsLog.logVerbose("The state of the target network cannot be found");
        } else if (measurement.qualityTestRunning) {
          GcsLog.logDebug("Quality test is running on network (%s) ", network);
        } else {
          if (((Boolean) SunspotFlags.orionQualityEstimator.read()).booleanValue() && this.qualityEstimator == null) {
            this.qualityEstimator = new OrionGrpcClient(probeSession.service);
          }
          NetworkQualityTestRunner networkQualityTestRunner = new NetworkQualityTestRunner(network, HostnameResolver.getInstance(probeSession.service).threadPool, probeSession.listener, this.qualityEstimator);
          // Set before submitting, so another request for this network during the test is logged
          // and ignored.
          measurement.qualityTestRunning = true;
          try {
            // Including the network in the task name gives each network its own task.
            probeSession.timer.submitWithCallback("EstimateNetworkQuality" + network, networkQualityTestRunner, (Integer) ConnectivityFlags.networkQualityTimeout.read(), new NetworkMessageCallback(probeSession, network));
          } catch (TaskPoolException e) {
            // Cleared so that the delayed retry is not rejected as an already running test.
            measurement.qualityTestRunning = false;
            probeSession.listener.sendNetworkDelayed(network, ((Integer) ConnectivityFlags.networkQualityRetryDelay.read()).intValue());
          }
        }
      }
    }
  }

  @Override
  public final String describe() {
    return "ESTIMATE_NETWORK_QUALITY";
  }

  public NetworkQualityHandler() {
  }
}
