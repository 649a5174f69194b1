// Stand-in for the j$ desugar runtime: j$.util.Objects, delegating to java.util.Objects.
package j$.util;

/** The Objects helpers that desugared code calls, each done by java.util.Objects. */
public final class Objects {
    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return java.util.Objects.hash(values);
    }

    public static boolean nonNull(Object obj) {
        return java.util.Objects.nonNull(obj);
    }

    public static <T> T requireNonNull(T obj, String message) {
        return java.util.Objects.requireNonNull(obj, message);
    }
}
