package unnamed;

public interface ScopedMarker extends ComponentMarker {
}
