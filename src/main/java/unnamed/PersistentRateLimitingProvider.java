/*
 * Builds a new PersistentRateLimiting on each get call. It takes the Context held by an
 * InstanceProvider and passes the storage supplier along without calling it.
 */
package unnamed;

import android.content.Context;

public final class PersistentRateLimitingProvider implements BindingProvider {
   private final ConfigSource contextProvider;
   private final ConfigSource fileProvider;
   private final ConfigSource storageProvider;

   @Override
   public final PersistentRateLimiting get() {
      // contextProvider must be an InstanceProvider whose instance is a Context; otherwise the
      // casts throw ClassCastException.
      Object instance = ((InstanceProvider) this.contextProvider).instance;
      ConfigSource fileProvider = this.fileProvider;
      Context context = (Context)instance;
      Cache cache = (Cache)fileProvider.get();
      ConfigSource storageProvider = this.storageProvider;
      return new PersistentRateLimiting(context, storageProvider);
   }

   public PersistentRateLimitingProvider(final ConfigSource contextProvider, final ConfigSource fileProvider, final ConfigSource storageProvider) {
      this.contextProvider = contextProvider;
      this.fileProvider = fileProvider;
      this.storageProvider = storageProvider;
   }
}
