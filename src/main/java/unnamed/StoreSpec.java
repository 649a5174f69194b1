package unnamed;

/** What a {@link StoreFactory} is asked to create a store for. */
public final class StoreSpec {
}
