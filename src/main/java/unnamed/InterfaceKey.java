package unnamed;

/** The type a component is provided as, used as a lookup key; equal for the same type. */
public final class InterfaceKey {
    public final Class<?> type;

    private InterfaceKey(Class<?> type) {
        this.type = type;
    }

    public static InterfaceKey of(Class<?> type) {
        // Rejecting null here keeps equals, hashCode and toString from failing later on a null
        // type.
        if (type == null) {
            throw new NullPointerException("type");
        }
        return new InterfaceKey(type);
    }

    @Override
    public boolean equals(Object other) {
        // Class equality is identity, so same-named classes from different class loaders give
        // unequal keys.
        return other instanceof InterfaceKey && ((InterfaceKey) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
