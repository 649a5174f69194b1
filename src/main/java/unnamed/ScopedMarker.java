package unnamed;

public interface ScopedMarker extends dqv {
}
