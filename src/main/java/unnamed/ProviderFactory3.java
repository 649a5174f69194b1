package unnamed;

import java.util.Objects;

public final class ProviderFactory3 implements eic {
    private final eic provider;

    private ProviderFactory3(eic provider2) {
        this.provider = provider2;
    }

    public static eic of(eic provider2) {
        return new ProviderFactory3(Objects.requireNonNull(provider2));
    }

    @Override
    public final Object a() {
        return ScopedProvider.of(this.provider);
    }
}
