/*
 * Creates a component for an Android Service on the first get and keeps it in a field for later
 * calls. The service's Application must be a ComponentHolder2. An AppComponentBuilder is fetched
 * through the ComponentProvider entry point and given the service, and its appComponent is wrapped
 * in a ComponentHolder.
 */
package unnamed;

import android.app.Application;
import android.app.Service;

public final class ServiceComponentHolder implements ComponentHolder2 {
    private final Service service;
    private Object component;

    public ServiceComponentHolder(Service service) {
        this.service = service;
    }

    @Override
    public final Object get() {
        if (this.component == null) {
            Application application = this.service.getApplication();
            // An application that is not a ComponentHolder2 fails here with this message, before
            // the entry-point lookup.
            Preconditions.checkState(application instanceof ComponentHolder2, "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s", application.getClass());
            AppComponentBuilder builder = ((ComponentProvider) VpnUtil.getEntryPoint(application, ComponentProvider.class)).getBuilder();
            builder.service = this.service;
            // Confirms that the service was set on the builder before the builder's component is
            // used.
            BuilderChecks.requireSet(builder.service, Service.class);
            Object appComponent = builder.appComponent;
            this.component = new ComponentHolder((AppComponent) appComponent);
        }
        return this.component;
    }
}
