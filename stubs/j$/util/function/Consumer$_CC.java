// Stand-in for the j$ desugar runtime: j$.util.function.Consumer$_CC, delegating to java.util.function.Consumer.
package j$.util.function;

import java.util.function.Consumer;

/** The Consumer default methods as statics, each done by java.util.function.Consumer. */
public final class Consumer$_CC {
    private Consumer$_CC() {
    }

    public static <T> Consumer<T> $default$andThen(Consumer<T> consumer, Consumer<? super T> after) {
        java.util.Objects.requireNonNull(after);
        return value -> {
            consumer.accept(value);
            after.accept(value);
        };
    }
}
