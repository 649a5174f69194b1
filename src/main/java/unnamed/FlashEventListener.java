/*
 * Callbacks for the start and end of a flash event.
 */
package unnamed;

public interface FlashEventListener {

  void onEventStart(RouteTable routeTable);

  void onEventEnd(FlashStatus routeFallback);
}
