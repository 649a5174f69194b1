/*
 * Interface fields are implicitly public static final, so each name here is just another handle on
 * a VcnAction value; VnmHandler passes its context to apply inside an executor task.
 */
package unnamed;

/**
 * A piece of VNM work that runs on the VNM thread against the controller's state. The constants
 * are the shared {@link VcnAction} instances the controller is asked to run by name.
 */
public interface VpnAction {
  VcnAction ACTION_0 = VcnAction.STOP_WORMHOLE;
  VcnAction ACTION_1 = VcnAction.PUBLISH_TIMING_STATS;
  VcnAction ACTION_3 = VcnAction.NOTIFY_SUBSCRIPTION_CONSUMER;
  VcnAction ACTION_4 = VcnAction.UPDATE_VNM_TRANSPORTS;
  VcnAction ACTION_6 = VcnAction.REMOVE_PASSPOINT_SUGGESTIONS;
  VcnAction refreshConfig = VcnAction.REFRESH_VCN_MODE_8;
  VcnAction startVcn = VcnAction.START_VCN_MODE_7;
  VcnAction AFTER_VALIDATION = VcnAction.START_VCN_MODE_9;

  void apply(VcnContext context);
}
