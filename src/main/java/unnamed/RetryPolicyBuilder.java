/*
 * Builder for RetryPolicy. It records in initBits which int fields were set: bit value 1 for
 * maxAttempts and 2 for backoffIncrementSeconds. The durations and the code set must be non-null.
 * build first reports every missing property in one IllegalStateException, then constructs the
 * policy and checks its ranges through FlagPreconditions.
 */
package unnamed;

import j$.time.Duration;

final class RetryPolicyBuilder {
    public Duration initialBackoff;
    public Duration maxBackoff;
    public ImmutableSet retryableStatusCodes;
    public int backoffIncrementSeconds;
    private int maxAttempts;
    public byte initBits;

    public RetryPolicyBuilder() {}

    final RetryPolicy build() {
        StringBuilder err = new StringBuilder();
        // A builder from RetryPolicy.newBuilder passes this check, since newBuilder sets both bits
        // and all three objects.
        if (this.initBits != 3 || this.initialBackoff == null || this.maxBackoff == null || this.retryableStatusCodes == null) {
            if ((this.initBits & 1) == 0) {
                err.append(" maxAttempts");
            }
            if (this.initialBackoff == null) {
                err.append(" initialBackoff");
            }
            if (this.maxBackoff == null) {
                err.append(" maxBackoff");
            }
            if ((this.initBits & 2) == 0) {
                err.append(" backoffIncrementSeconds");
            }
            if (this.retryableStatusCodes == null) {
                err.append(" retryableStatusCodes");
            }
            throw new IllegalStateException("Missing required properties:".concat(String.valueOf(err)));
        }
        RetryPolicy policy = new RetryPolicy(this.maxAttempts, this.initialBackoff, this.maxBackoff, this.backoffIncrementSeconds, this.retryableStatusCodes);
        // Requires at least one attempt: setMaxAttempts(0) passes the completeness check above but
        // fails here.
        FlagPreconditions.checkArgument(policy.maxAttempts > 0, "Max attempts must be between 1 and %s.", 5);
        FlagPreconditions.checkArgument(!policy.initialBackoff.isNegative(), "Backoff can't be negative.");
        // maxBackoff must lie between 0 and 5 minutes inclusive. initialBackoff is checked only
        // for sign, not against maxBackoff.
        FlagPreconditions.checkArgument(!(policy.maxBackoff.isNegative() || policy.maxBackoff.compareTo(RetryPolicy.MAX_BACKOFF_LIMIT) > 0), "The max backoff must be between 0 and %s.", RetryPolicy.MAX_BACKOFF_LIMIT.toString());
        return policy;
    }

    /**
     * Sets bit value 1 so build knows maxAttempts was given, even when the value is 0.
     */
    public final void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
        this.initBits = (byte) (this.initBits | 1);
    }
}
