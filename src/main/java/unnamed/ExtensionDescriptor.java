/*
 * Immutable pair of field number and wire type; FieldSet looks an extension up by the number
 * alone.
 */
package unnamed;

/** Describes an extension field: its number ({@link #number}) and its declared type ({@link #type}). */
public final class ExtensionDescriptor {
    public final int number;
    public final WireFieldType type;

    public ExtensionDescriptor(int number, WireFieldType type) {
        this.number = number;
        this.type = type;
    }
}
