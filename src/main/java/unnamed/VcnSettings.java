/*
 * Pairs a subscription group string with a config; both are final and set once at construction.
 */
package unnamed;

/** What a VCN install was made from: the subscription group and the config. */
public final class VcnSettings {
  public final String subGroup;
  public final VcnConfigInfo config;

  public VcnSettings(String subGroup, VcnConfigInfo config) {
    this.subGroup = subGroup;
    this.config = config;
  }
}
