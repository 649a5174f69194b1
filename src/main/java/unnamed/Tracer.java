package unnamed;

/** Opens the spans of traced work. */
public interface Tracer {
}
