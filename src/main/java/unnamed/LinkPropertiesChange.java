package unnamed;

/** The outcome of a timed call: result is its timing, value what the call returned. */
public final class LinkPropertiesChange {
    public final TimestampedDate result;
    public final Object value;

    /** The third argument is unused. */
    public LinkPropertiesChange(TimestampedDate result, Object value, Object unused) {
        this.result = result;
        this.value = value;
    }
}
