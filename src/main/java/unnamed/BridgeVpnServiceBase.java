/*
 * Lazily creates a ServiceComponentHolder and, on the service's first onCreate, reads the
 * application component's metricsSupplier to fill BridgeVpnService's component before the platform
 * onCreate runs; the casts require this object to be a BridgeVpnService.
 */
package unnamed;

import com.google.android.apps.gcs.chell.service.vpn.BridgeVpnService;

public abstract class BridgeVpnServiceBase extends AndroidContextWrapper implements ComponentHost {
   private volatile ServiceComponentHolder componentHolder;
   private final Object lock = new Object();
   private boolean initialized2 = false;

   @Override
   public final Object resolveComponent() {
      // The volatile field plus a second check inside the lock ensures one holder is created even
      // when threads race here.
      if (this.componentHolder == null) {
         synchronized (this.lock) {
            if (this.componentHolder == null) {
               this.componentHolder = new ServiceComponentHolder(this);
            }
         }
      }

      return this.componentHolder.get();
   }

   @Override
   public final void onCreate() {
      if (!this.initialized2) {
         this.initialized2 = true;
         Object appHost = this.resolveComponent();
         ((BridgeVpnService)this).component = (ConfigHolder)((ComponentHolder)appHost).component.metricsSupplier.get();
      }

      super.onCreate();
   }
}
