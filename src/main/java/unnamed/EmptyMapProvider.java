/*
 * Exposes EMPTY, a provider of the immutable empty map; the instance get throws
 * NullPointerException, because it throws null.
 */
package unnamed;

import java.util.Collections;

public final class EmptyMapProvider extends AbstractBindingProvider {
    public static final ConfigSource EMPTY = InstanceProvider.of(Collections.emptyMap());

    @Override
    public final Object get() {
        throw null;
    }
}
