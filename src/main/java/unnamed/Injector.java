/*
 * Sets one field on the application from its component.
 */
package unnamed;

import com.google.android.apps.gcs.GcsApplication;

/**
 * Injects the application's fields from its component.
 */
public final class Injector {
    private Injector() {
    }

    public static void inject(GcsApplication application) {
        AppComponent component = (AppComponent) application.resolveComponent();
        // The component's metricsSupplier gives the value, which must be a ConfigHolder or the
        // cast fails.
        application.component = (ConfigHolder) component.metricsSupplier.get();
    }
}
