package unnamed;

import android.app.Application;

public final class ApplicationProvider implements BindingProvider {
    private final dhs module;

    public ApplicationProvider(dhs module) {
        this.module = module;
    }

    @Override
    public final Application a() {
        return (Application) this.module.a;
    }
}
