// Stand-in for the j$ desugar runtime: j$.util.Comparator$_EL, delegating to java.util.Comparator.
package j$.util;

import java.util.Comparator;

/** Dispatch helpers for the Comparator default methods, each done by the comparator itself. */
public final class Comparator$_EL {
    private Comparator$_EL() {
    }

    public static <T> Comparator<T> reversed(Comparator<T> comparator) {
        return comparator.reversed();
    }

    public static <T> Comparator<T> thenComparing(Comparator<T> comparator, Comparator<? super T> other) {
        return comparator.thenComparing(other);
    }
}
