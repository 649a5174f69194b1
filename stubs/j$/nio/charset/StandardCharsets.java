// Stand-in for the j$ desugar runtime: j$.nio.charset.StandardCharsets, delegating to java.nio.charset.StandardCharsets.
package j$.nio.charset;

import java.nio.charset.Charset;

/** The standard charsets, as java.nio.charset.StandardCharsets provides them. */
public final class StandardCharsets {
    public static final Charset UTF_8 = java.nio.charset.StandardCharsets.UTF_8;

    private StandardCharsets() {
    }
}
