// Stand-in for the j$ desugar runtime: j$.util.DesugarArrays, delegating to java.util.Arrays.
package j$.util;

import java.util.Arrays;
import java.util.stream.Stream;

/** Arrays methods that desugared code reaches through this class, done by java.util.Arrays. */
public final class DesugarArrays {
    private DesugarArrays() {
    }

    public static <T> Stream<T> stream(T[] array) {
        return Arrays.stream(array);
    }
}
