/*
 * Holds an AppComponent that BridgeVpnServiceBase reads to reach metricsSupplier.
 */
package unnamed;

public final class ComponentHolder implements Injectable {
   public AppComponent component;

   public ComponentHolder() {
   }

   public ComponentHolder(AppComponent component) {
      this.component = component;
   }
}
