/*
 * A value key: two keys are equal when their interface keys are equal and their set flags match,
 * and hashCode mixes the same two fields.
 */
package unnamed;

/**
 * The key a component's provision is registered under: the interface, and whether it is provided
 * as a member of a set.
 */
public final class ProviderKey {
    public final InterfaceKey interfaceKey;
    public final boolean isSet;

    public ProviderKey(InterfaceKey interfaceKey, boolean isSet) {
        this.interfaceKey = interfaceKey;
        this.isSet = isSet;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProviderKey)) {
            return false;
        }
        ProviderKey key = (ProviderKey) other;
        return key.interfaceKey.equals(interfaceKey) && key.isSet == isSet;
    }

    @Override
    public int hashCode() {
        // Both fields that equals compares feed the hash, so equal keys hash alike;
        // Boolean.hashCode contributes 1231 or 1237.
        return (interfaceKey.hashCode() ^ 1000003) * 1000003 ^ Boolean.hashCode(isSet);
    }
}
