package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Gathering the providers of a set binding, then making the provider of the whole set. */
final class ListUtils {
    private ListUtils() {
    }

    /** A list sized for the given number of providers. */
    static List newList(int expectedSize) {
        return new ArrayList(expectedSize);
    }

    /** Adds a provider of one element. */
    static void addProvider(ConfigSource provider, List individualProviders) {
        individualProviders.add(provider);
    }

    /** Adds a provider of a collection of elements. */
    static void addCollectionProvider(ConfigSource provider, List collectionProviders) {
        collectionProviders.add(provider);
    }

    /** Returns the provider of the set of all provided elements. */
    static ConfigSource buildSet(List collectionProviders, List individualProviders) {
        if (collectionProviders.isEmpty() && individualProviders.isEmpty()) {
            return SetProvider.EMPTY;
        }
        // This method takes collection providers first and individual ones second, while
        // SetProvider takes individual ones first; swapping them would mix up the two kinds.
        return new SetProvider(individualProviders, collectionProviders);
    }
}
