/*
 * Maps a Measurement to the wire number of its radioType; it keeps no state, so the one INSTANCE
 * serves every caller.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class TransportRanker implements ToIntFunction {
   public static final TransportRanker INSTANCE = new TransportRanker();

   private TransportRanker() {
   }

   @Override
   public final int applyAsInt(Object object) {
      Measurement measurement = (Measurement)object;
      int version = ConditionComparators.NONE;
      return measurement.radioType.getNumber();
   }
}
