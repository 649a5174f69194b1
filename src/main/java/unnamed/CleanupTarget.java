package unnamed;

/** What a cache cleanup of a {@link CacheSession} cleans up. */
public final class CleanupTarget {
}
