package unnamed;

import java.util.Collections;

public final class EmptyMapProvider extends AbstractBindingProvider {
    public static final eic EMPTY = InstanceProvider.of(Collections.emptyMap());

    @Override
    public final Object a() {
        throw null;
    }
}
