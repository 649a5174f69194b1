/*
 * Handles the server's acknowledgement of an update bonding request on the handler thread. It
 * stores the acknowledged radio types in session.failedNetworks and resets the owner's retryCount.
 * Then it rebuilds the current network set the same way ControlPlaneUpdateHandler does. If the set
 * is unchanged, it marks those networks as active downlinks and records the network states. If the
 * set changed while the request was in flight, it asks the owner to reschedule another update.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

final class NetworkSetUpdateAction implements Remedy {
  final ControlPlaneUpdateHandler owner;
  /**
   * Radio types exactly as sent in the acknowledged request.
   */
  private final RadioAccessTechnology[] networks;

  @Override
  public final void apply(ProbeSession session) {
    session.listener.assertOnHandlerThread();
    this.owner.retryCount = 0;
    // Replaced as a whole, so the handler's next in-sync check compares against exactly the
    // acknowledged set.
    session.failedNetworks.clear();
    session.failedNetworks.addAll(Arrays.asList(this.networks));
    boolean isBatchingEnabled = NetworkHelper.isBatchingEnabled();
    Measurement wifiMeasurement = null;
    List list;
    RadioAccessTechnology[] radioAccessTechnologyArr;
    Measurement measurement;
    if (isBatchingEnabled) {
      list = session.scheduler.getRegisteredNetworks();
      radioAccessTechnologyArr = ControlPlaneUpdateHandler.networkTypesOf(list);
      measurement = null;
    } else {
      measurement = session.scheduler.getPrimaryNetwork();
      // With no primary network the current set is empty, so it matches only an empty acknowledged
      // set.
      if (measurement == null) {
        radioAccessTechnologyArr = new RadioAccessTechnology[0];
      } else {
        radioAccessTechnologyArr = new RadioAccessTechnology[]{measurement.radioType};
      }
      list = null;
    }
    List asList = Arrays.asList(radioAccessTechnologyArr);
    // Same set test as the handler uses; for example acknowledged [WIFI] against a current set of
    // two types fails on size and reschedules.
    if (session.failedNetworks.size() == radioAccessTechnologyArr.length) {
      if (session.failedNetworks.containsAll(asList)) {
        GcsLog.logDebug("Primary network(s) unchanged, setting active downlink network(s)");
        if (isBatchingEnabled) {
          session.listener.assertOnHandlerThread();
          // Wi-Fi is activated last, after all other networks.
          for (Measurement measurement3 : (List<Measurement>) list) {
            if (measurement3.radioType == RadioAccessTechnology.WIFI) {
              wifiMeasurement = measurement3;
            } else {
              session.scheduler.setActiveDownlink(measurement3);
            }
          }
          if (wifiMeasurement != null) {
            session.scheduler.setActiveDownlink(wifiMeasurement);
          }
          // If more than one network was acknowledged, attempts becomes 1; otherwise it becomes 0.
          session.attempts = this.networks.length > 1 ? 1 : 0;
        } else {
          // While attempts is nonzero, every other network still in downlink state 3 is moved to
          // state 4 before the primary is made active.
          if (session.attempts != 0) {
            ConditionEnv conditionEnv = session.scheduler;
            SparseArray networkStates = conditionEnv.getNetworkStates();
            for (int i = 0; i < networkStates.size(); i++) {
              Measurement measurement4 = (Measurement) networkStates.valueAt(i);
              if (!measurement4.equals(measurement) && measurement4.downlinkState == 3) {
                measurement4.setDownlinkState(4);
              }
            }
          }
          session.attempts = 0;
          session.scheduler.setActiveDownlink(measurement);
        }
        // Records the final network states only on the unchanged path; the changed path just
        // reschedules.
        FlashTransitions.recordNetworkStates(session, session.scheduler.getNetworkStates());
        return;
      }
    }
    GcsLog.logDebug("Primary network(s) changed while sending update bonding request");
    this.owner.reschedule(session.listener);
  }

  public NetworkSetUpdateAction(ControlPlaneUpdateHandler controlPlaneUpdateHandler, RadioAccessTechnology[] radioAccessTechnologyArr) {
    this.owner = controlPlaneUpdateHandler;
    this.networks = radioAccessTechnologyArr;
  }
}
