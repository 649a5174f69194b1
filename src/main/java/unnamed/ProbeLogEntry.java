/*
 * An immutable record of one probe step: both fields are final and are set once by the
 * constructor.
 */
package unnamed;

/** One timed step of a loopback probe, as the probe report lists it: its name and timing. */
public final class ProbeLogEntry {
    public final String label;
    public final TimestampedDate timing;

    /** The third argument is unused. */
    public ProbeLogEntry(String label, TimestampedDate timing, Object unused) {
        this.label = label;
        this.timing = timing;
    }
}
