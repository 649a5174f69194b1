// Stand-in for the j$ desugar runtime: j$.util.DesugarTimeZone, delegating to java.util.TimeZone.
package j$.util;

import java.util.TimeZone;

/** TimeZone lookups that desugared code reaches through this class, done by java.util.TimeZone. */
public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
