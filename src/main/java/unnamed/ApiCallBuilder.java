/*
 * Mutable fields filled in by the caller, then frozen into an ApiCall by build.
 */
package unnamed;

/** Collects the parts of an {@link ApiCall}. */
public final class ApiCallBuilder {

    public ApiFeature[] features;
    public ApiCall.RemoteCall executor;
    public int methodKey;

    ApiCallBuilder() {}

    public ApiCall build() {
        if (executor == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        // Null features become an empty array, so ApiClient.execute can loop over features without
        // a null check.
        return new ApiCall(features == null ? new ApiFeature[0] : features, executor, methodKey);
    }
}
