/*
 * Declares force_vpn_consent, on by default, under the GLegacy__ prefix and the nova-wfa.
 * namespace.
 */
package unnamed;

public final class VpnFlags {
   private static final PhenotypeFlagFactory prefs = (new PhenotypeFlagFactory("gcs_phenotype_prefs")).withPrefix("GLegacy__").withNamespace("nova-wfa.");
   public static final Flag forceVpnConsent = prefs.getBooleanFlag("force_vpn_consent", true);
}
