/*
 * Wraps an IBinder as a ResultReceiverInterface whose asBinder returns that same binder.
 */
package unnamed;

import android.os.IBinder;

final class BinderWrapper implements ResultReceiverInterface {
   private final IBinder binder;

   public BinderWrapper(final IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
