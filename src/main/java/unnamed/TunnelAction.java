/*
 * A deferred action whose kind selects what apply does to the session. Kind 0 reschedules a
 * ControlPlaneUpdateHandler, and kind 1 decides whether to fail open on the network held by a
 * DelayedTask. Kind 2 resets a RekeyTask owner's retryCount, and any other kind asks that owner to
 * schedule a retry with the task's severity. target must be the type its kind expects, or the cast
 * throws ClassCastException.
 */
package unnamed;

import android.net.Network;

public final class TunnelAction implements Remedy {
  private final int kind;
  final Object target;

  @Override
  public final void apply(ProbeSession session) {
    switch (kind) {
      case 0:
        ((ControlPlaneUpdateHandler) target).reschedule(session.listener);
        return;
      case 1:
        // Fail open is skipped if the network is gone, is no longer the platform default, or has
        // since registered.
        Measurement measurement = session.scheduler.getNetworkState((Network) ((DelayedTask) target).target);
        if (measurement == null || !measurement.isPlatformDefault()) {
          InMemoryLogs.logWithTag("PreferConn", "Network(%s) lost or no longer platform default; skip fail open", ((DelayedTask) target).target);
        } else if (measurement.isRegistered()) {
          InMemoryLogs.logWithTag("PreferConn", "Skip fail open, Network(%s) is now registered", ((DelayedTask) target).target);
        } else {
          // With the screen on, the tunnel failure is sent after failOpenDelay; with the screen
          // off, it is sent at once.
          if (DeviceState.isScreenOn(session.service)) {
            InMemoryLogs.logWithTag("PreferConn", "Underlying Network(%s) seems fine; turning off soon", ((DelayedTask) target).target);
            session.listener.sendTunnelFailureDelayed(PreferredConnectionHandler.failOpenReason(measurement), ((Integer) TunnelFlags.failOpenDelay.read()).intValue());
            return;
          }
          InMemoryLogs.logWithTag("PreferConn", "Underlying Network(%s) seems fine; turning off now", ((DelayedTask) target).target);
          session.listener.sendTunnelFailure(PreferredConnectionHandler.failOpenReason(measurement));
        }
        return;
      case 2:
        session.listener.assertOnHandlerThread();
        ((RekeyTask) target).owner.retryCount = 0;
        return;
      default:
        ((RekeyTask) target).owner.scheduleRetry(session.listener, ((RekeyTask) target).severity);
        return;
    }
  }

  public TunnelAction(RekeyTask rekeyTask, int i) {
    this.kind = i;
    this.target = rekeyTask;
  }

  public TunnelAction(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }
}
