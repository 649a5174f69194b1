/*
 * Static helpers for pairs, lazy values, result failures, capped direct buffers and index checks.
 * A failure result is a ResultFailure wrapping a throwable, made by createFailure, and
 * throwOnFailure rethrows that throwable unchanged. Any other value passes throwOnFailure without
 * effect.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CoreUtilsKt {

    private CoreUtilsKt() {
    }

    public static final ValuePair pairOf(Object first, Object second) {
        return new ValuePair(first, second);
    }

    public static final Lazy lazyOf(UncheckedCallable supplier2) {
        return new SynchronizedLazy(supplier2);
    }

    public static final Object createFailure(Throwable th) {
        return new ResultFailure(th);
    }

    public static final void throwOnFailure(Object value) {
        if (value instanceof ResultFailure) {
            // sneakyThrow is declared to return an exception, so writing "throw" here lets the
            // compiler see that this path always ends.
            throw sneakyThrow(((ResultFailure) value).exception);
        }
    }

    public static final ValueHolder newDirectBuffer(int i) {
        // Capacity is capped at 1048576 bytes: a request of 4000000 gives a 1048576-byte buffer. A
        // negative request reaches allocateDirect, which throws IllegalArgumentException.
        int min = Math.min(1048576, i);
        return new ValueHolder(ByteBuffer.allocateDirect(min));
    }

    public static boolean rejectWrite() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public static boolean rejectModification() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringUtils.format(size, index, "index: ", ", size: "));
        }
    }

    public static final void checkPositionIndex(int i, int i2) {
        // Unlike checkElementIndex, this accepts an index equal to the size: with size 3, index 3
        // passes here but is rejected there.
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(StringUtils.format(i2, i, "index: ", ", size: "));
        }
    }

    public static final void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order. With size 10, the pair (5, 2) gives
        // IllegalArgumentException, while (5, 11) gives IndexOutOfBoundsException first.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(StringUtils.format(toIndex, fromIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    // Rethrows any throwable without requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so it adds no runtime check and the original
        // throwable propagates as is.
        throw (T) th;
    }
}
