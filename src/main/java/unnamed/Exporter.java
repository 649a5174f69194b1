package unnamed;

/** Sends finished traces and measurements out of the process. */
public interface Exporter {
}
