/*
 * Wraps one value in a final field, fixed at construction, for sharing by reference.
 */
package unnamed;

/** Holds one shared value, such as an engine or a buffer, for the parts that use it. */
public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
