/*
 * Hands out the Application by casting the context stored in the ContextModule; a context that is
 * not an Application makes get throw ClassCastException.
 */
package unnamed;

import android.app.Application;

public final class ApplicationProvider implements BindingProvider {
    private final ContextModule module;

    public ApplicationProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Application get() {
        return (Application) this.module.context;
    }
}
