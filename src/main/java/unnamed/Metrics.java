package unnamed;

/** Records measurements of the traced work. */
public interface Metrics {
}
