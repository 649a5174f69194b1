package unnamed;

/** A state change told to {@link StateObserver}s. */
public interface StateEvent {}
