// Stand-in for the j$ desugar runtime: j$.util.function.Function$_CC, delegating to java.util.function.Function.
package j$.util.function;

import java.util.function.Function;

/** The Function default methods as statics, each done by java.util.function.Function. */
public final class Function$_CC {
    private Function$_CC() {
    }

    public static <T, R, V> Function<T, V> $default$andThen(Function<T, R> function, Function<? super R, ? extends V> after) {
        java.util.Objects.requireNonNull(after);
        return value -> after.apply(function.apply(value));
    }

    public static <T, R, V> Function<V, R> $default$compose(Function<T, R> function, Function<? super V, ? extends T> before) {
        java.util.Objects.requireNonNull(before);
        return value -> function.apply(before.apply(value));
    }
}
