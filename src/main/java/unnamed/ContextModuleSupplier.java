/*
 * A BindingProvider that returns the same context its module was built with on every call.
 */
package unnamed;

import android.content.Context;

/**
 * Supplies the context of a {@link ContextModule}.
 */
public final class ContextModuleSupplier implements BindingProvider {
    private final ContextModule module;

    public ContextModuleSupplier(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        return module.context;
    }
}
