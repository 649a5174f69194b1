/*
 * Casts the module's context to Application on every get; a context that is not an Application
 * makes get throw ClassCastException.
 */
package unnamed;

import android.app.Application;

/**
 * Supplies the application of a {@link ContextModule}.
 */
public final class ApplicationModuleSupplier implements BindingProvider {
    private final ContextModule module;

    public ApplicationModuleSupplier(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Application get() {
        return (Application) module.context;
    }
}
