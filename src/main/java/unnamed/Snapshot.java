package unnamed;

/** A frozen view of a {@link CounterRegistry}'s counters; the registry drops it whenever it resets. */
public final class Snapshot {
}
