package unnamed;

import android.content.Context;

/**
 * Keeps the context and storage provider for persistent rate limiting.
 */
public final class PersistentRateLimiting {
   public static final Logger3 logger;
   public final Context context;
   public final ConfigSource storageProvider;
   static {
      logger = Logger3.forName("com/google/android/libraries/performance/primes/sampling/PersistentRateLimiting");
   }

   public PersistentRateLimiting(final Context context, final ConfigSource storageProvider) {
      this.context = context;
      this.storageProvider = storageProvider;
   }
}
