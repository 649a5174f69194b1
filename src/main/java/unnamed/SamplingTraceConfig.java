/*
 * A value-style trace config made of an enablement code and a sampling probability. It has no
 * practical rate limit and sends empty traces only when enablement is 3. createDefault returns a
 * builder preset to probability 0.5 and enablement 1; RateLimitConfigProvider then switches it on
 * and builds it.
 */
package unnamed;

public final class SamplingTraceConfig implements TraceConfig {
   private int enablement;
   public float samplingProbability;

   public SamplingTraceConfig() {
   }

   @Override
   public final boolean equals(final Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof SamplingTraceConfig) {
         SamplingTraceConfig that = (SamplingTraceConfig)other;
         int enablement = this.enablement;
         int otherEnablement = that.enablement;
         if (enablement == 0) {
            throw null;
         }

         if (enablement == otherEnablement) {
            float probability = this.samplingProbability;
            float otherProbability = that.samplingProbability;
            // Floats are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ,
            // which matches hashCode.
            if (Float.floatToIntBits(probability) == Float.floatToIntBits(otherProbability)) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int enablement = this.enablement;
      IntEnums.check(enablement);
      return (enablement ^ 1000003) * 1000003 ^ Float.floatToIntBits(this.samplingProbability);
   }

   @Override
   public final String toString() {
      return "TraceConfigurations{enablement=" + Enablement.toName(this.enablement) + ", samplingProbability=" + this.samplingProbability + "}";
   }

   public SamplingTraceConfig(final int enablement, final float samplingProbability) {
      this.enablement = enablement;
      this.samplingProbability = samplingProbability;
   }

   public static final SamplingTraceConfigBuilder createDefault() {
      SamplingTraceConfigBuilder builder = new SamplingTraceConfigBuilder();
      builder.samplingProbability = 0.5F;
      builder.enablement = 1;
      builder.presenceFlags = 1;
      return builder;
   }

   @Override
   public final int getRateLimitPerSecond() {
      // Integer.MAX_VALUE leaves this config effectively without a per-second limit.
      return Integer.MAX_VALUE;
   }

   @Override
   public final boolean isSendEmptyTraces() {
      // Enablement 3 is the only code that sends empty traces; for example, the default code 1
      // does not.
      return this.enablement == 3;
   }
}
