/*
 * Returns the context stored in the ContextModule as it is, with no cast, unlike
 * ApplicationProvider.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider2 implements BindingProvider {
    private final ContextModule module;

    public ContextProvider2(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        return this.module.context;
    }
}
