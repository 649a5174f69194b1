/*
 * Scores a Measurement against the conditions listed in its eventQueue, checking each one with the
 * state held by the given ConditionComparators. The score is 0 when every condition holds or there
 * are none, and 1 otherwise. It rises to 2 for a preferred network when the preferredScoreEnabled
 * flag is on.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.function.ToIntFunction;

public final class NetworkScorer implements ToIntFunction {
   public final ConditionComparators ctx;

   @Override
   public final int applyAsInt(Object object) {
      Measurement network = (Measurement)object;
      Iterator iterator = ((List)network.eventQueue.pageProviders).iterator();
      int qualityModifier;
      while (iterator.hasNext()) {
         ConditionComparators ctx = this.ctx;
         if (((Condition)iterator.next()).matches(ctx.state)) {
            continue;
         }

         // The first unmet condition decides the score.
         qualityModifier = 1;
         if (network.isPreferred() && (Boolean) ChellFlags.preferredScoreEnabled.get()) {
            return 2;
         }
         return qualityModifier;
      }

      qualityModifier = 0;
      return qualityModifier;
   }

   public NetworkScorer(ConditionComparators ctx) {
      this.ctx = ctx;
   }
}
