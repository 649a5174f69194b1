/*
 * Carries a context into an executor so buildCronetEngine runs there, its engine becoming the
 * future's value.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

final class CronetEngineCallable implements Callable {
   final Context context;

   @Override
   public final Object call() {
      return ClearcutLogger.buildCronetEngine(context);
   }

   public CronetEngineCallable(Context context) {
      this.context = context;
   }
}
