/*
 * Optional-style value whose factories return either the shared absent record or a Present
 * wrapper, with subclasses deciding what get, or and orNull do.
 */
package unnamed;

import java.io.Serializable;

/**
 * An immutable holder that either contains one non-null value (present) or nothing (absent).
 */
public abstract class ConfigRecord<T> implements Serializable {

    /**
     * The constructor is package-private, so only classes in this package, such as Absent and
     * Present, can extend it.
     */
    ConfigRecord() {}

    /** Returns the absent record. */
    public static <T> ConfigRecord<T> absent() {
        // Absent.withType gives the absent record typed to the caller's T.
        return Absent.withType();
    }

    /** Returns a present record holding the given value, which must not be null. */
    public static <T> ConfigRecord<T> of(T reference) {
        if (reference == null) {
            // Rejecting null here keeps the rule that a present record always holds a value.
            throw new NullPointerException();
        }
        return new Present<>(reference);
    }

    /** Returns a present record for a non-null value, the absent record for null. */
    public static <T> ConfigRecord<T> fromNullable(T nullableReference) {
        // Unlike of, this accepts null and turns it into the absent record, so
        // fromNullable(null).isPresent() is false.
        return nullableReference == null ? ConfigRecord.<T>absent() : new Present<>(nullableReference);
    }

    /** Whether this record holds a value. */
    public abstract boolean isPresent();

    /** Returns the value; throws IllegalStateException when absent. */
    public abstract T get();

    /** Returns the value, or the given default when absent. */
    public abstract T or(T defaultValue);

    /** Returns the value, or null when absent. */
    public abstract T orNull();
}
