/*
 * Bundles a value supplier and a cache with a public lock, count and timestamp; the count and
 * timestamp start at zero. fromValue boxes a fixed int in a supplier and shares one static cache
 * across all such instances.
 */
package unnamed;

public final class LazyValue {
   private static final Cache sharedCache = new Cache();
   public final Object lock = new Object();
   public int count = 0;
   public long timestamp = 0L;
   public final ConfigSource provider;
   public final Cache cache;

   public LazyValue(final ConfigSource provider, final Cache cache) {
      this.provider = provider;
      this.cache = cache;
   }

   public static LazyValue fromValue(final int value) {
      ConfigSource provider = () -> Integer.valueOf(value);
      return new LazyValue(provider, sharedCache);
   }
}
