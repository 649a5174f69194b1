// Stand-in for the j$ desugar runtime: j$.util.OptionalLong, delegating to java.util.OptionalLong.
package j$.util;

import java.util.function.LongConsumer;

/** A long that may be absent; each operation is done by the java.util.OptionalLong it wraps. */
public final class OptionalLong {
    private static final OptionalLong EMPTY = new OptionalLong(java.util.OptionalLong.empty());

    private final java.util.OptionalLong value;

    private OptionalLong(java.util.OptionalLong value) {
        this.value = value;
    }

    public static OptionalLong empty() {
        return EMPTY;
    }

    public static OptionalLong of(long value) {
        return new OptionalLong(java.util.OptionalLong.of(value));
    }

    public long getAsLong() {
        return value.getAsLong();
    }

    public boolean isPresent() {
        return value.isPresent();
    }

    public void ifPresent(LongConsumer action) {
        value.ifPresent(action);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OptionalLong && value.equals(((OptionalLong) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
