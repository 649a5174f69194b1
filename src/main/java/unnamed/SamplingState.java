/*
 * Holds two 256-entry short tables, a seed and a timestamp that starts at zero. The seed comes
 * from one random int, with some bits masked off and others forced on.
 */
package unnamed;

import java.util.Random;

public final class SamplingState {
   public final short[] primaryTable;
   public final short[] secondaryTable;
   public final int seed;
   public long lastTimestamp;

   public SamplingState(final Random random) {
      FlagPreconditions.checkArgument(true);
      this.primaryTable = new short[256];
      this.secondaryTable = new short[256];
      this.seed = random.nextInt() & -33686019 | 16843009;
      this.lastTimestamp = 0L;
   }
}
