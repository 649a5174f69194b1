/*
 * A single shared instance stands for "no value": get throws, or returns the given default, orNull
 * returns null, and equality is identity.
 */
package unnamed;

/** The record that holds no value. */
public final class Absent<T> extends ConfigRecord<T> {
    /** The single absent record. */
    public static final Absent<Object> INSTANCE = new Absent<>();

    private Absent() {}

    /**
     * One instance can serve every type parameter because it never holds or returns a T.
     */
    @SuppressWarnings("unchecked")
    static <T> ConfigRecord<T> withType() {
        return (ConfigRecord<T>) INSTANCE;
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public T get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public T or(T defaultValue) {
        // A null default is refused; orNull is the call that yields null.
        if (defaultValue == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        return defaultValue;
    }

    @Override
    public T orNull() {
        return null;
    }

    @Override
    public boolean equals(Object object) {
        // Identity is enough because the constructor is private and INSTANCE is the only record
        // made here.
        return object == this;
    }

    @Override
    public int hashCode() {
        return 0x79a31aac;
    }

    @Override
    public String toString() {
        return "Optional.absent()";
    }

    /**
     * Java serialization calls readResolve, so a deserialized copy is replaced by INSTANCE and
     * identity equality still holds.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
