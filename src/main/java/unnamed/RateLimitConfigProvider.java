/*
 * A singleton Holder whose get builds a new SamplingTraceConfig from the default builder, with
 * enabling switched on.
 */
package unnamed;

public final class RateLimitConfigProvider implements Holder {
   public static final RateLimitConfigProvider INSTANCE = new RateLimitConfigProvider();

   @Override
   public final Object get() {
      SamplingTraceConfigBuilder builder = SamplingTraceConfig.createDefault();
      builder.setEnabled(true);
      return builder.build();
   }

   private RateLimitConfigProvider() {
   }
}
