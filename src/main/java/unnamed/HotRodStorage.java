package unnamed;

/** The storage a {@link StorageInitializer} provides; getting it is what initializes it. */
public final class HotRodStorage {
}
