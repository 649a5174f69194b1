// Stand-in for the j$ desugar runtime: j$.time.ZoneId, delegating to java.time.ZoneId.
package j$.time;

/** A time-zone id; conversions use the java.time.ZoneId it wraps. */
public class ZoneId {
    final java.time.ZoneId value;

    ZoneId(java.time.ZoneId value) {
        this.value = value;
    }

    public static ZoneId systemDefault() {
        return new ZoneId(java.time.ZoneId.systemDefault());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ZoneId && value.equals(((ZoneId) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
