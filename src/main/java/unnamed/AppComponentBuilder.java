/*
 * Pairs the fixed app component with a mutable service field, which stays null until a caller
 * assigns it.
 */
package unnamed;

import android.app.Service;

/**
 * Builds a service's component on top of the app component; the service must be set before use.
 */
public final class AppComponentBuilder {
    public final AppComponent appComponent;
    public Service service;

    public AppComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
