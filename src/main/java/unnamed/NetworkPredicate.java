/*
 * Three fixed Condition singletons over a ConditionContext, told apart by the int kind set in the
 * private constructor. Kind 0 never matches, kind 1 matches only when the context holds a
 * connected WIFI measurement, and any other kind always matches.
 */
package unnamed;

public final class NetworkPredicate implements Condition {
  private final int kind;
  public static final NetworkPredicate WIFI_CONNECTED;
  public static final NetworkPredicate ALWAYS_MATCH;
  public static final NetworkPredicate NEVER_MATCH;
  
  @Override
  public final boolean matches(ConditionContext conditionContext) {
        // Kind 0 breaks out of the switch to the trailing return false, while kind 1 returns from
        // inside its own block.
        switch (this.kind) {
         case 0:
            break;
         case 1:
            {
               RadioAccessTechnology wifi = RadioAccessTechnology.WIFI;
               int i = 0;
               Measurement measurement;

               // Only the first WIFI entry counts. With states [cellular, wifi disconnected, wifi
               // connected] the scan stops at index 1 and the result is false, and no WIFI entry
               // at all also gives false.
               while(true) {
                  if (i >= conditionContext.states.size()) {
                     measurement = null;
                     break;
                  }

                  if (((Measurement)conditionContext.states.get(i)).radioType == wifi) {
                     measurement = (Measurement)conditionContext.states.get(i);
                     break;
                  }

                  ++i;
               }

               return measurement != null && measurement.isConnected();
            }
         // Kind 2, ALWAYS_MATCH, lands here and returns true.
         default:
            return true;
      }
    return false;
  }

   private NetworkPredicate(int kind) {
      this.kind = kind;
   }

   static {
      ALWAYS_MATCH = new NetworkPredicate(2);
      WIFI_CONNECTED = new NetworkPredicate(1);
      NEVER_MATCH = new NetworkPredicate(0);
   }

}
