/*
 * Creates a new Buffer2 on each get call and passes the configured supplier through without
 * calling it.
 */
package unnamed;

public final class RateSamplerFactory implements BindingProvider {
   private final ConfigSource configProvider;

   public RateSamplerFactory(final ConfigSource configProvider) {
      this.configProvider = configProvider;
   }

   @Override
   public final Buffer2 get() {
      return new Buffer2(this.configProvider);
   }
}
