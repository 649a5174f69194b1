/*
 * A plain holder: the config is stored as given, typed Object, and is final, so it never changes
 * after construction.
 */
package unnamed;

/**
 * The VPN service's notification helper; its config is the service component, whose context
 * builds the foreground notification.
 */
public final class VpnNotifications {
  public final Object config;

  public VpnNotifications(Object config) {
    this.config = config;
  }
}
