/*
 * Value describing one RPC: traffic tag, RPC type, service, RPC name, host and port, optional API
 * key and auth token, timeout and retry policy. It is filled through RequestMetadataBuilder, whose
 * build checks the required fields. The three int codes use 0 for unset, and equals throws when
 * this object's code is 0. fullMethodName joins a label for the service with the RPC name.
 */
package unnamed;

import j$.time.Duration;
import j$.util.Optional;

public final class RequestMetadata {
    public int trafficTag;
    public int rpcType;
    public int service;
    public String rpcName;
    public String host;
    public int port;
    public Optional apiKey;
    public Optional authToken;
    public Duration timeout;
    public RetryPolicy retryPolicy;

    public RequestMetadata() {}

    /**
     * The builder starts with an empty API key and auth token from its constructor, plus the
     * timeout and retry policy set here. build still needs trafficTag, rpcType, service, rpcName
     * and a target.
     */
    public static RequestMetadataBuilder newBuilder() {
        RequestMetadataBuilder builder = new RequestMetadataBuilder((byte[]) null);
        // The default timeout reads a value named in milliseconds and uses it as milliseconds, so
        // a flag value of 5000 gives 5 seconds.
        builder.setTimeout(Duration.ofMillis(((Number) ConnectivityFlags.retryCheckUnderlyingNetworksIntervalMs.get()).longValue()));
        // The default policy allows one attempt, so metadata from a fresh builder is not retried
        // unless the policy is replaced.
        builder.setRetryPolicy(RetryPolicy.newBuilder().build());
        return builder;
    }

    /**
     * Maps service 1, 2 and 3 to a label and appends "." and rpcName. For example, service 2 with
     * rpcName "createMeasurement" gives "ORION.createMeasurement". Any other nonzero service gives
     * the label "null", and 0 throws NullPointerException.
     */
    public final String fullMethodName() {
        String str;
        int i = this.service;
        switch (i) {
            case 1:
                str = "UNKNOWN_SERVICE";
                break;
            case 2:
                str = "ORION";
                break;
            case 3:
                str = "OATES";
                break;
            default:
                str = "null";
                break;
        }
        if (i != 0) {
            return str + "." + this.rpcName;
        }
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RequestMetadata)) {
            return false;
        }
        RequestMetadata other = (RequestMetadata) obj;
        // Only this object's codes are checked for zero. A zero code on other simply compares
        // unequal to a nonzero code here.
        if (this.trafficTag == 0) {
            throw null;
        }
        if (this.trafficTag != other.trafficTag) {
            return false;
        }
        if (this.rpcType == 0) {
            throw null;
        }
        if (this.rpcType != other.rpcType) {
            return false;
        }
        if (this.service == 0) {
            throw null;
        }
        if (this.service != other.service) {
            return false;
        }
        // The object fields are dereferenced on this side, so they must be non-null here. build
        // guarantees that for rpcName, host, timeout and retryPolicy.
        if (!this.rpcName.equals(other.rpcName)) {
            return false;
        }
        if (!this.host.equals(other.host)) {
            return false;
        }
        if (this.port != other.port) {
            return false;
        }
        if (!this.apiKey.equals(other.apiKey)) {
            return false;
        }
        if (!this.authToken.equals(other.authToken)) {
            return false;
        }
        if (!this.timeout.equals(other.timeout)) {
            return false;
        }
        return this.retryPolicy.equals(other.retryPolicy);
    }

    @Override
    public final int hashCode() {
        int i = this.trafficTag;
        StringUtils.checkNotZero(i);
        int i2 = this.rpcType;
        StringUtils.checkNotZero(i2);
        int i3 = this.service;
        StringUtils.checkNotZero(i3);
        // Folds the same fields equals compares, in the same order, with multiplier 1000003, so
        // equal objects hash equally. For example, trafficTag 29 starts the fold at 29 ^ 1000003 =
        // 1000030; later products wrap on int overflow.
        return (((((((((i ^ 1000003) * 1000003 ^ i2) * 1000003 ^ i3) * 1000003 ^ this.rpcName.hashCode()) * 1000003 ^ this.host.hashCode())
                * 1000003 ^ this.port) * 1000003 ^ this.apiKey.hashCode()) * 1000003 ^ this.authToken.hashCode()) * 1000003 ^ this.timeout.hashCode()) * 1000003
                ^ this.retryPolicy.hashCode();
    }

    @Override
    public final String toString() {
        String tag;
        int i = this.trafficTag;
        // A zero tag prints as "null" instead of going through TrafficTags.name.
        if (i != 0) {
            tag = TrafficTags.name(i);
        } else {
            tag = "null";
        }
        String valueOf = String.valueOf(tag);
        int i2 = this.service;
        // Unlike trafficTag, a zero service throws NullPointerException here.
        if (i2 == 0) {
            throw null;
        }
        String str = "null";
        String format = (String) this.apiKey.orElse(str);
        // The API key is printed as it is, but the auth token shows only as "<provided>", or
        // "null" when absent.
        if (this.authToken.isPresent()) {
            str = "<provided>";
        }
        String valueOf2 = String.valueOf(this.timeout);
        String str2;
        // The retry policy is printed only when it allows more than one attempt: maxAttempts 3
        // appends it, the default 1 leaves it out.
        if (this.retryPolicy.maxAttempts > 1) {
            str2 = ", retryPolicy=" + String.valueOf(this.retryPolicy);
        } else {
            str2 = "";
        }
        // service is printed minus one, so service 2 shows as service=1.
        return "RequestMetadata{trafficTag=" + valueOf + ", service=" + (i2 + -1) + ", rpcName=" + this.rpcName + ", host=" + this.host + ", port=" + this.port + ", apiKey=" + format + ", authToken=" + str + ", timeout=" + valueOf2 + str2 + "}";
    }

    /**
     * Stores the arguments without checks; RequestMetadataBuilder.build is the path that enforces
     * the required fields.
     */
    public RequestMetadata(int trafficTag, int rpcType, int service, String rpcName, String host, int port, Optional apiKey, Optional authToken, Duration timeout, RetryPolicy retryPolicy) {
        this.trafficTag = trafficTag;
        this.rpcType = rpcType;
        this.service = service;
        this.rpcName = rpcName;
        this.host = host;
        this.port = port;
        this.apiKey = apiKey;
        this.authToken = authToken;
        this.timeout = timeout;
        this.retryPolicy = retryPolicy;
    }
}
