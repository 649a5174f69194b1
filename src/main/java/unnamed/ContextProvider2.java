package unnamed;

import android.content.Context;

public final class ContextProvider2 implements BindingProvider {
    private final dhs module;

    public ContextProvider2(dhs module) {
        this.module = module;
    }

    @Override
    public final Context a() {
        return (Context) this.module.a;
    }
}
