/*
 * The always-present ConfigRecord: every accessor returns the held reference, and equality and
 * hashing follow it, so the reference must not be null.
 */
package unnamed;

/** The record that holds a value. */
final class Present<T> extends ConfigRecord<T> {
    private final T reference;

    Present(T reference) {
        this.reference = reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public T get() {
        return reference;
    }

    @Override
    public T or(T defaultValue) {
        // Rejects a null default even though it would never be used, which points callers to
        // orNull.
        if (defaultValue == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        return reference;
    }

    @Override
    public T orNull() {
        return reference;
    }

    @Override
    public boolean equals(Object object) {
        // Two Present records are equal when their references are equal, whatever their type
        // parameters; anything that is not a Present is unequal.
        return object instanceof Present && reference.equals(((Present<?>) object).reference);
    }

    @Override
    public int hashCode() {
        return 0x598df91c + reference.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + reference + ")";
    }
}
