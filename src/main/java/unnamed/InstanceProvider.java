/*
 * Provider that returns the one instance given to of. of rejects null, so get never returns null.
 * Being a Holder, ScopedProvider.of passes it through without wrapping.
 */
package unnamed;

import java.util.Objects;

public final class InstanceProvider implements BindingProvider, Holder {
    public final Object instance;

    private InstanceProvider(Object instance2) {
        this.instance = instance2;
    }

    public static BindingProvider of(Object instance2) {
        return new InstanceProvider(Objects.requireNonNull(instance2));
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
