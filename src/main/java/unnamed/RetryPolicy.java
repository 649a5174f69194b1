/*
 * Value describing how a failed RPC is retried: the attempt count, the initial and maximum
 * backoff, a per-step increment in seconds and the status codes that allow a retry. newBuilder
 * fills the defaults, and RetryPolicyBuilder.build validates the result against the limit kept
 * here. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import j$.time.Duration;
import j$.util.Collection$_EL;
import j$.util.stream.Collectors;

public final class RetryPolicy {
    /**
     * The upper bound build enforces on maxBackoff: exactly 5 minutes passes, anything longer
     * fails.
     */
    public static final Duration MAX_BACKOFF_LIMIT = Duration.ofMinutes(5);
    private final static Duration DEFAULT_INITIAL_BACKOFF = Duration.ofSeconds(1);
    private final static Duration DEFAULT_MAX_BACKOFF = Duration.ofSeconds(10);
    public int backoffIncrementSeconds;
    public ImmutableSet retryableStatusCodes;
    public int maxAttempts;
    public Duration initialBackoff;
    public Duration maxBackoff;

    public RetryPolicy() {}

    static RetryPolicyBuilder newBuilder() {
        RetryPolicyBuilder builder = new RetryPolicyBuilder();
        // By default only UNAVAILABLE is retryable; a caller can replace the set before build.
        builder.retryableStatusCodes = ImmutableSet.copyOf(new StatusCode[]{StatusCode.UNAVAILABLE});
        // setMaxAttempts sets bit value 1 of the builder's initBits, and bit value 2 is ORed in
        // below for backoffIncrementSeconds. A fresh builder therefore has initBits 3 and passes
        // build's completeness check.
        builder.setMaxAttempts(1);
        if (DEFAULT_INITIAL_BACKOFF == null) {
            throw new NullPointerException("Null initialBackoff");
        }
        builder.initialBackoff = DEFAULT_INITIAL_BACKOFF;
        if (DEFAULT_MAX_BACKOFF == null) {
            throw new NullPointerException("Null maxBackoff");
        }
        builder.maxBackoff = DEFAULT_MAX_BACKOFF;
        builder.backoffIncrementSeconds = 1;
        builder.initBits = (byte) (builder.initBits | 2);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RetryPolicy)) {
            return false;
        }
        RetryPolicy other = (RetryPolicy) obj;
        if (this.maxAttempts == other.maxAttempts && this.initialBackoff.equals(other.initialBackoff) && this.maxBackoff.equals(other.maxBackoff) && this.backoffIncrementSeconds == other.backoffIncrementSeconds && this.retryableStatusCodes.equals(other.retryableStatusCodes)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 1000003 in the order equals compares them. For example,
        // maxAttempts 3 starts the fold at 3 ^ 1000003 = 1000000.
        int hash = ((this.maxAttempts ^ 1000003) * 1000003 ^ this.initialBackoff.hashCode()) * 1000003 ^ this.maxBackoff.hashCode();
        return (hash * 1000003 ^ this.backoffIncrementSeconds) * 1000003 ^ this.retryableStatusCodes.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.initialBackoff);
        String valueOf2 = String.valueOf(this.maxBackoff);
        // Each status code is turned into text through MetricExtractor.EXTRACTOR_5, and the
        // results are joined with ", ".
        String join = (String) Collection$_EL.stream(this.retryableStatusCodes).map(MetricExtractor.EXTRACTOR_5).collect(Collectors.joining(", "));
        return "RetryPolicy{MaxAttempts=" + this.maxAttempts + ", InitialBackoff=" + valueOf + ", MaxBackoff=" + valueOf2 + ", BackoffIncrementSeconds=" + this.backoffIncrementSeconds + ", RetryableStatusCodes=" + join + "}";
    }

    /**
     * No validation happens here; RetryPolicyBuilder.build checks the policy after constructing
     * it.
     */
    public RetryPolicy(int maxAttempts, Duration initialBackoff, Duration maxBackoff, int backoffIncrementSeconds, ImmutableSet retryableStatusCodes) {
        this.maxAttempts = maxAttempts;
        this.initialBackoff = initialBackoff;
        this.maxBackoff = maxBackoff;
        this.backoffIncrementSeconds = backoffIncrementSeconds;
        this.retryableStatusCodes = retryableStatusCodes;
    }
}
