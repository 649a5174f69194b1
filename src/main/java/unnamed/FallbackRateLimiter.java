/*
 * A rate limiter whose duration comes from one of two places, chosen by a flag fixed at
 * construction: a timestamp-keyed lookup, or the base class's current value.
 */
package unnamed;

final class FallbackRateLimiter extends BaseRateLimiter {
   private final boolean useFallback;

   public FallbackRateLimiter(final Duration2 duration, final boolean useFallback) {
      super(duration);
      this.useFallback = useFallback;
   }

   private final Duration2 resolve(final Long timestamp) {
      Duration2 result;
      if (this.useFallback) {
         result = this.valueAt(timestamp);
      } else {
         result = this.currentValue();
      }

      return result;
   }

   @Override
   public final long getValue(final String key) {
      Duration2 duration = this.resolve(null);
      // The key is ignored, and resolve gets a null timestamp. The default Duration2 instance maps
      // to 1000, and any other duration returns its seconds field.
      return duration.equals(Duration2.DEFAULT_INSTANCE) ? 1000L : duration.seconds;
   }

   @Override
   public final Duration2 lookup(final Long timestamp) {
      return this.resolve(timestamp);
   }

   @Override
   public final boolean isEnabled() {
      return this.useFallback;
   }
}
