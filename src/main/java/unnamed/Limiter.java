package unnamed;

/** How many threads a thread factory may have running at once. */
public final class Limiter {
    public final int maxThreads;

    public Limiter(int maxThreads) {
        if (maxThreads <= 0) {
            throw new IllegalArgumentException("maxThreads must be positive: " + maxThreads);
        }
        this.maxThreads = maxThreads;
    }
}
