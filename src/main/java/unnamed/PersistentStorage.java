/*
 * Bundles an app Context with a data supplier, both public and fixed at construction, and keeps
 * one static logger for the class.
 */
package unnamed;

import android.content.Context;

public final class PersistentStorage {
   public static final FluentLogger logger;
   public final Context context;
   public final ConfigSource dataProvider;
   static {
      logger = FluentLogger.forName("com/google/android/libraries/performance/primes/persistent/PersistentStorage");
   }

   public PersistentStorage(final Context context, final ConfigSource dataProvider) {
      this.context = context;
      this.dataProvider = dataProvider;
   }
}
