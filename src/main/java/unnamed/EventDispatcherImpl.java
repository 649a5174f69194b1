/*
 * Bundles five dispatchers built over one message handler and signals store. The two constructors
 * differ in the range handler's mode and in which wrapper types fill the remaining slots.
 */
package unnamed;

import android.content.Context;

public final class EventDispatcherImpl implements EventDispatcher {
  public final WindowRangeHandler rangeHandler;
  public final Object signalObserver;
  public final Object contextHandler;
  public final Dispatcher statusHandler;
  public final Object dataObserver;

  public EventDispatcherImpl(VpnMessageHandler tunnel, DataPlaneSignals signalListener) {
    // Mode 1 makes WindowRangeHandler record incoming ranges as SYN ranges.
    this.rangeHandler = new WindowRangeHandler(tunnel, signalListener, 1);
    this.signalObserver = new ConnectionHandler(tunnel, signalListener);
    this.contextHandler = new ConnectionHandler(tunnel, signalListener);
    this.statusHandler = new Dispatcher(tunnel);
    this.dataObserver = new ConnectionHandler(tunnel, signalListener);
  }

  public EventDispatcherImpl(Context context, VpnMessageHandler tunnel, DataPlaneSignals signalListener) {
    // Mode 2 sends WindowRangeHandler down its DNS branch instead.
    this.rangeHandler = new WindowRangeHandler(tunnel, signalListener, 2);
    this.signalObserver = new Dispatcher(tunnel);
    // Here the context handler wraps the Android context rather than the tunnel.
    this.contextHandler = new Dispatcher(context);
    this.statusHandler = new Dispatcher(tunnel);
    this.dataObserver = new ConnectionHandler(tunnel, signalListener);
  }
}
