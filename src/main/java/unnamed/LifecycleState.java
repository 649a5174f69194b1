package unnamed;

/** The states of a {@link LifecycleRegistry}, in order. */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
