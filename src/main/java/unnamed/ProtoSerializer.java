/*
 * Value holder pairing a ByteStringSource default value with a ProtoExtensionRegistry; equality,
 * hashing and text form all use both fields.
 */
package unnamed;

public final class ProtoSerializer
{
    public ByteStringSource defaultValue;
    public ProtoExtensionRegistry extensionRegistryLite;
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProtoSerializer) {
            final ProtoSerializer protoSerializer = (ProtoSerializer)o;
            if (this.defaultValue.equals(protoSerializer.defaultValue) && this.extensionRegistryLite.equals(protoSerializer.extensionRegistryLite)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // The first field's hash is xored with a fixed constant, multiplied by 1000003 and xored
        // with the second; equal field pairs therefore hash alike.
        return (this.defaultValue.hashCode() ^ 0xF4243) * 1000003 ^ this.extensionRegistryLite.hashCode();
    }
    
    @Override
    public final String toString() {
        final String string = this.defaultValue.toString();
        final String string2 = this.extensionRegistryLite.toString();
        return "ProtoSerializer{defaultValue=" + string + ", extensionRegistryLite=" + string2 + "}";
    }
    
    /**
     * Each argument is checked for null before it is stored, so a failing constructor reports the
     * first null field by name.
     */
    public ProtoSerializer(final ByteStringSource defaultValue, final ProtoExtensionRegistry extensionRegistryLite) {
        if (defaultValue == null) {
            throw new NullPointerException("Null defaultValue");
        }
        this.defaultValue = defaultValue;
        if (extensionRegistryLite == null) {
            throw new NullPointerException("Null extensionRegistryLite");
        }
        this.extensionRegistryLite = extensionRegistryLite;
    }

    /**
     * Instances built this way need both fields set before equals, hashCode or toString is called,
     * since each of them reads both fields.
     */
    public ProtoSerializer() {
    }
}
