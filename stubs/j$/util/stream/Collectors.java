// Stand-in for the j$ desugar runtime: j$.util.stream.Collectors, delegating to java.util.stream.Collectors.
package j$.util.stream;

import java.util.List;
import java.util.Set;
import java.util.stream.Collector;

/** The collectors that desugared code reaches through this class, made by java.util.stream.Collectors. */
public final class Collectors {
    private Collectors() {
    }

    public static <T> Collector<T, ?, List<T>> toList() {
        return java.util.stream.Collectors.toList();
    }

    public static <T> Collector<T, ?, Set<T>> toSet() {
        return java.util.stream.Collectors.toSet();
    }

    public static Collector<CharSequence, ?, String> joining(CharSequence delimiter) {
        return java.util.stream.Collectors.joining(delimiter);
    }
}
