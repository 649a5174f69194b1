package unnamed;

public final class EmptyProvider {
    /**
     * Shared source of the empty record; reusing it gives identical instances.
     */
    public static final ConfigSource EMPTY = InstanceProvider.of(Absent.INSTANCE);
}
