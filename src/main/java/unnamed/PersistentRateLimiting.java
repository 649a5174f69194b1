package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the context and storage provider for persistent rate limiting.
 */
public final class PersistentRateLimiting {
   public static final FluentLogger logger;
   public final Context context;
   public final ConfigSource storageProvider;
   static {
      logger = FluentLogger.forName("com/google/android/libraries/performance/primes/sampling/PersistentRateLimiting");
   }

   public PersistentRateLimiting(final Context context, final ConfigSource storageProvider) {
      this.context = context;
      this.storageProvider = storageProvider;
   }

   /**
    * Reserves the day's sample for the key: the wall-clock time of the reservation, or -1 when the
    * key was already sampled less than a day ago. The times are kept in private preferences, so
    * the limit holds across restarts.
    */
   public final synchronized long lookup(String key) {
      SharedPreferences prefs = context.getSharedPreferences("primes_persistent_rate_limiting", Context.MODE_PRIVATE);
      long now = System.currentTimeMillis();
      long last = prefs.getLong(key, -1L);
      if (last != -1L && last <= now && now - last < TimeUnit.DAYS.toMillis(1)) {
         return -1L;
      }
      prefs.edit().putLong(key, now).apply();
      return now;
   }
}
