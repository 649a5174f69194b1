/*
 * Merges single-element and collection config sources into one set each time get is called.
 * Collection sources are read first so the set can be sized. Then single elements are added in
 * list order, followed by each collection's elements. A duplicate keeps its first position, and
 * any null element aborts the call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds a source of a set from sources of single elements and sources of collections; each call
 * asks every source again and returns a new unmodifiable set.
 */
public final class SetSuppliers implements ConfigSource {
    private final List<ConfigSource> individualProviders;
    private final List<ConfigSource> collectionProviders;

    /**
     * The lists are stored as given, not copied, so sources added to them afterwards are seen by
     * later get calls.
     */
    private SetSuppliers(List<ConfigSource> individualProviders, List<ConfigSource> collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    /** A list sized for the expected number of sources. */
    public static <T> List<T> presizedList(int expectedSize) {
        return expectedSize == 0 ? new ArrayList<T>(0) : new ArrayList<T>(expectedSize);
    }

    /** Adds a source of a single element to the list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addProvider(ConfigSource provider, List providers) {
        if (provider == null) {
            throw new NullPointerException();
        }
        providers.add(provider);
    }

    /** A source of the set made of every element and collection the given sources give. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ConfigSource create(List individualProviders, List collectionProviders) {
        // With no sources at all, a fixed empty-set source is returned instead of a SetSuppliers.
        if (individualProviders.isEmpty() && collectionProviders.isEmpty()) {
            return InstanceProvider.of(Collections.emptySet());
        }
        return new SetSuppliers(individualProviders, collectionProviders);
    }

    @Override
    public Set<Object> get() {
        List<Collection<?>> collections = new ArrayList<>(collectionProviders.size());
        int size = individualProviders.size();
        for (ConfigSource provider : collectionProviders) {
            Collection<?> collection = (Collection<?>) provider.get();
            size += collection.size();
            collections.add(collection);
        }
        // Capacity is size*4/3+1 but at least 16, so the expected elements fit under the default
        // load factor. For example, 30 expected elements give 30*4/3+1 = 41.
        Set<Object> result = new LinkedHashSet<>(Math.max(16, size * 4 / 3 + 1));
        for (ConfigSource provider : individualProviders) {
            Object element = provider.get();
            // A null element throws before anything is returned, so the caller never gets a
            // partial set.
            if (element == null) {
                throw new NullPointerException("a null element was provided");
            }
            result.add(element);
        }
        for (Collection<?> collection : collections) {
            for (Object element : collection) {
                if (element == null) {
                    throw new NullPointerException("a null element was provided");
                }
                result.add(element);
            }
        }
        return Collections.unmodifiableSet(result);
    }
}
