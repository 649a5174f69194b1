// Stand-in for the j$ desugar runtime: j$.util.DateRetargetClass, delegating to java.util.Date.
package j$.util;

import j$.time.Instant;
import java.util.Date;

/** java.util.Date methods that return j$.time types, done by java.util.Date. */
public final class DateRetargetClass {
    private DateRetargetClass() {
    }

    public static Instant toInstant(Date date) {
        // Built from getTime alone, unlike java.util.Date.toInstant: a java.sql.Timestamp loses
        // its nanoseconds, and a java.sql.Date gets an Instant instead of an
        // UnsupportedOperationException.
        return Instant.ofEpochMilli(date.getTime());
    }
}
