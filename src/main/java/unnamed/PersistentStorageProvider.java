/*
 * Creates a new PersistentStorage on each get call. It takes the Context inside an
 * InstanceProvider and passes the storage supplier on without calling it.
 */
package unnamed;

import android.content.Context;

public final class PersistentStorageProvider implements BindingProvider {
   private final ConfigSource contextProvider;
   private final ConfigSource storageProvider;

   @Override
   public final PersistentStorage get() {
      // Throws ClassCastException unless contextProvider is an InstanceProvider that holds a
      // Context.
      Context context = (Context)((InstanceProvider) this.contextProvider).instance;
      ConfigSource storageProvider = this.storageProvider;
      return new PersistentStorage(context, storageProvider);
   }

   public PersistentStorageProvider(final ConfigSource contextProvider, final ConfigSource storageProvider) {
      this.contextProvider = contextProvider;
      this.storageProvider = storageProvider;
   }
}
