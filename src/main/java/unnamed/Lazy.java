package unnamed;

/** A value computed on first use and then kept. */
public interface Lazy {
    /** Returns the value, computing it on the first call. */
    Object getValue();

    /** Whether the value has been computed. */
    boolean isInitialized();
}
