// Stand-in for the j$ desugar runtime: j$.time.ZoneOffset, delegating to java.time.ZoneOffset.
package j$.time;

/** A fixed offset from UTC, backed by java.time.ZoneOffset. */
public final class ZoneOffset extends ZoneId {
    public static final ZoneOffset UTC = new ZoneOffset(java.time.ZoneOffset.UTC);

    final java.time.ZoneOffset offset;

    private ZoneOffset(java.time.ZoneOffset offset) {
        super(offset);
        this.offset = offset;
    }
}
