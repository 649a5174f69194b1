// Stand-in for the j$ desugar runtime: j$.util.function.LongConsumer$_CC, delegating to java.util.function.LongConsumer.
package j$.util.function;

import java.util.function.LongConsumer;

/** The LongConsumer default methods as statics, each done by java.util.function.LongConsumer. */
public final class LongConsumer$_CC {
    private LongConsumer$_CC() {
    }

    public static LongConsumer $default$andThen(LongConsumer consumer, LongConsumer after) {
        java.util.Objects.requireNonNull(after);
        return value -> {
            consumer.accept(value);
            after.accept(value);
        };
    }
}
