package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds an unmodifiable set from two lists of ConfigSource: singles, each supplying one element,
 * and providers, each supplying a collection. Every get calls all sources again and returns a new
 * set.
 */
public final class SetProvider implements BindingProvider {
    public static final BindingProvider EMPTY = InstanceProvider.of(Collections.emptySet());
    private final List singles;
    private final List providers;

    public SetProvider(List singles2, List providers2) {
        this.singles = singles2;
        this.providers = providers2;
    }

    @Override
    public final Set get() {
        List providers = this.providers;
        int size = singles.size();
        List list = new ArrayList(providers.size());
        int size1 = this.providers.size();
        for (int i = 0; i < size1; i++) {
            // Each collection source is called once here, and its result is kept in list so it can
            // be reused below.
            Collection collection = (Collection) ((ConfigSource) this.providers.get(i)).get();
            size += collection.size();
            list.add(collection);
        }
        // Capacity sized so the expected element count fits without rehashing.
        Set arraySet = new HashSet(size < 3 ? size + 1 : size < 1073741824 ? (int) (((float) size) / 0.75f + 1.0f) : Integer.MAX_VALUE);
        int size2 = singles.size();
        for (int i1 = 0; i1 < size2; i1++) {
            Object a = ((ConfigSource) singles.get(i1)).get();
            // A null element throws NullPointerException here; duplicates collapse into one entry.
            a.getClass();
            arraySet.add(a);
        }
        int size3 = list.size();
        for (int i2 = 0; i2 < size3; i2++) {
            Collection collection2 = (Collection) list.get(i2);
            for (Object obj : collection2) {
                obj.getClass();
                arraySet.add(obj);
            }
        }
        return Collections.unmodifiableSet(arraySet);
    }
}
