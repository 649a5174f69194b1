// Stand-in for the j$ desugar runtime: j$.util.function.Predicate$_CC, delegating to java.util.function.Predicate.
package j$.util.function;

import java.util.function.Predicate;

/** The Predicate default and static methods as statics, each done by java.util.function.Predicate. */
public final class Predicate$_CC {
    private Predicate$_CC() {
    }

    public static <T> Predicate<T> $default$and(Predicate<T> predicate, Predicate<? super T> other) {
        java.util.Objects.requireNonNull(other);
        return value -> predicate.test(value) && other.test(value);
    }

    public static <T> Predicate<T> $default$or(Predicate<T> predicate, Predicate<? super T> other) {
        java.util.Objects.requireNonNull(other);
        return value -> predicate.test(value) || other.test(value);
    }

    public static <T> Predicate<T> $default$negate(Predicate<T> predicate) {
        return value -> !predicate.test(value);
    }

    public static <T> Predicate<T> not(Predicate<? super T> target) {
        return Predicate.not(target);
    }
}
