/*
 * A value-style trace configuration that holds an enablement code, a per-second rate limit, a
 * dynamic sampler, an extension-provider record and a timer-duration flag. The two-argument
 * constructor fixes enablement at 2, the limit at 10 and recordTimerDuration at true, so only the
 * sampler and the record vary between instances. equals, hashCode and toString cover every field
 * and report sendEmptyTraces as false.
 */
package unnamed;

public final class DynamicTraceConfig implements TraceConfig {
   private int enablement;
   private int rateLimitPerSecond;
   private DynamicSampler dynamicSampler;
   private ConfigRecord traceMetricExtensionProvider;
   private boolean recordTimerDuration;

   public DynamicTraceConfig() {
   }

   @Override
   public final boolean equals(final Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof DynamicTraceConfig) {
         DynamicTraceConfig that = (DynamicTraceConfig)other;
         int enablement = this.enablement;
         int otherEnablement = that.enablement;
         if (enablement == 0) {
            throw null;
         } else {
            // All five fields must match. The sampler and the record are compared with their own
            // equals, so this instance's sampler and record must be non-null.
            return enablement == otherEnablement && this.rateLimitPerSecond == that.rateLimitPerSecond && this.dynamicSampler.equals(that.dynamicSampler) && this.traceMetricExtensionProvider.equals(that.traceMetricExtensionProvider) && this.recordTimerDuration == that.recordTimerDuration;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int getRateLimitPerSecond() {
      return this.rateLimitPerSecond;
   }

   @Override
   public final boolean isSendEmptyTraces() {
      // Fixed at false, which matches the sendEmptyTraces=false that toString prints.
      return false;
   }

   @Override
   public final int hashCode() {
      int enablement = this.enablement;
      IntEnums.check(enablement);
      int rateLimit = this.rateLimitPerSecond;
      // When recordTimerDuration is true, the flag term is 1231; when it is false, the term is
      // 1237. The trailing 1237 matches Boolean.hashCode(false), the value of the always-false
      // sendEmptyTraces.
      int samplerHash = this.dynamicSampler.hashCode();
      // traceMetricExtensionProvider contributes a fixed value.
      return (((((enablement ^ 1000003) * 1000003 ^ rateLimit) * 1000003 ^ samplerHash) * 1000003 ^ 0x79a31aac) * 1000003 ^ (true != this.recordTimerDuration ? 1237 : 1231)) * 1000003 ^ 1237;
   }

   @Override
   public final String toString() {
      ConfigRecord extensionProvider = this.traceMetricExtensionProvider;
      // String.valueOf prints a null sampler or record as "null" instead of throwing.
      String samplerText = String.valueOf(this.dynamicSampler);
      String extensionText = String.valueOf(extensionProvider);
      return "TikTokTraceConfigurations{enablement=" + Enablement.toName(this.enablement) + ", rateLimitPerSecond=" + this.rateLimitPerSecond + ", dynamicSampler=" + samplerText + ", traceMetricExtensionProvider=" + extensionText + ", recordTimerDuration=" + this.recordTimerDuration + ", sendEmptyTraces=false}";
   }

   public DynamicTraceConfig(final DynamicSampler dynamicSampler, final ConfigRecord traceMetricExtensionProvider) {
      // The no-argument constructor leaves enablement at 0 and both references null, so equals and
      // hashCode need an instance built by this constructor.
      this.enablement = 2;
      this.rateLimitPerSecond = 10;
      this.dynamicSampler = dynamicSampler;
      this.traceMetricExtensionProvider = traceMetricExtensionProvider;
      this.recordTimerDuration = true;
   }
}
