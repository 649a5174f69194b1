package unnamed;

/** Decides which traces are recorded. */
public interface Sampler {
}
