// Stand-in for the j$ desugar runtime: j$.util.Collection$_EL, delegating to java.util.Collection.
package j$.util;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** Dispatch helpers for the Collection default methods, each done by the collection itself. */
public final class Collection$_EL {
    private Collection$_EL() {
    }

    public static <E> Stream<E> stream(Collection<E> collection) {
        return collection.stream();
    }

    public static <E> void forEach(Collection<E> collection, Consumer<? super E> action) {
        collection.forEach(action);
    }

    public static <E> boolean removeIf(Collection<E> collection, Predicate<? super E> filter) {
        return collection.removeIf(filter);
    }
}
