/*
 * On first onCreate, resolves the lazily held AppComponent and stores its metricsSupplier value
 * into the GcsApplication component field before Application.onCreate runs, so the field is ready
 * for the rest of startup; the cast requires this object to be a GcsApplication.
 */
package unnamed;

import android.app.Application;

import com.google.android.apps.gcs.GcsApplication;

public class ChellApplication extends Application implements ComponentHost {
   private boolean initialized = false;
   private final LazyComponentHolder appComponentHolder = new LazyComponentHolder(new ApplicationSource(this));

   @Override
   public final Object resolveComponent() {
      return this.appComponentHolder.get();
   }

   @Override
   public void onCreate() {
      if (!this.initialized) {
         this.initialized = true;
         Object appHost = this.resolveComponent();
         ((GcsApplication)this).component = (ConfigHolder)((AppComponent)appHost).metricsSupplier.get();
      }

      super.onCreate();
   }
}
