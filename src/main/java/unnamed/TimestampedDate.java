/*
 * An immutable pair: the date a call started and how long it took.
 */
package unnamed;

import java.util.Date;

/** The timing of one measured call: the wall-clock date it started and how long it took (ms). */
public final class TimestampedDate {
    /**
     * The Date is stored as given, not copied, so later changes to that object show here.
     */
    public final Date date;
    /** The duration in milliseconds, as the stopwatch measured it. */
    public final long nanos;

    public TimestampedDate(Date date, long nanos) {
        this.date = date;
        this.nanos = nanos;
    }
}
