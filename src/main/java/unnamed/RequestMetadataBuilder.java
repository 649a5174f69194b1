/*
 * Mutable builder for RequestMetadata that checks required values only in build. The three int
 * codes must be nonzero; rpcName, host, timeout and retryPolicy must be non-null. The port must
 * have been chosen, which is tracked by initBits becoming 1 through setTarget, setDefaultPort or
 * the copy constructor. A failing build names every missing property in one IllegalStateException.
 */
package unnamed;

import j$.time.Duration;
import j$.util.Optional;

public final class RequestMetadataBuilder {
    public int trafficTag;
    public int rpcType;
    public int service;
    public String rpcName;
    private String host;
    private int port;
    public Optional apiKey;
    public Optional authToken;
    private Duration timeout;
    private RetryPolicy retryPolicy;
    /**
     * The port is an int with no null state, so this flag records whether it was set.
     */
    private byte initBits;

    /**
     * The byte array is never read; it only selects this constructor, which starts apiKey and
     * authToken empty.
     */
    public RequestMetadataBuilder(byte[] ignored) {
        this.apiKey = j$.util.Optional.empty();
        this.authToken = j$.util.Optional.empty();
    }

    /**
     * Copies every field of source and marks the port as set, so metadata that passed build can be
     * rebuilt unchanged or with some fields altered.
     */
    public RequestMetadataBuilder(RequestMetadata source) {
        this.apiKey = j$.util.Optional.empty();
        this.authToken = j$.util.Optional.empty();
        this.trafficTag = source.trafficTag;
        this.rpcType = source.rpcType;
        this.service = source.service;
        this.rpcName = source.rpcName;
        this.host = source.host;
        this.port = source.port;
        this.apiKey = source.apiKey;
        this.authToken = source.authToken;
        this.timeout = source.timeout;
        this.retryPolicy = source.retryPolicy;
        this.initBits = (byte) 1;
    }

    /**
     * Leaves apiKey and authToken null, unlike the byte-array constructor; applyDefaults turns
     * them into empty Optionals.
     */
    public RequestMetadataBuilder() {}

    public final void setHost(String host) {
        if (host != null) {
            this.host = host;
            return;
        }
        throw new NullPointerException("Null host");
    }

    public final void setRetryPolicy(RetryPolicy retryPolicy) {
        if (retryPolicy == null) {
            throw new NullPointerException("Null retryPolicy");
        }
        this.retryPolicy = retryPolicy;
    }

    public final void setTimeout(Duration timeout) {
        if (timeout != null) {
            this.timeout = timeout;
            return;
        }
        throw new NullPointerException("Null timeout");
    }

    public final RequestMetadata build() {
        // initBits must equal exactly 1. apiKey and authToken are not checked here.
        if (this.initBits == 1 && this.trafficTag != 0 && this.rpcType != 0 && this.service != 0 && this.rpcName != null && this.host != null && this.timeout != null && this.retryPolicy != null) {
            return new RequestMetadata(this.trafficTag, this.rpcType, this.service, this.rpcName, this.host, this.port, this.apiKey, this.authToken, this.timeout, this.retryPolicy);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (this.trafficTag == 0) {
            stringBuilder.append(" trafficTag");
        }
        if (this.rpcType == 0) {
            stringBuilder.append(" rpcType");
        }
        if (this.service == 0) {
            stringBuilder.append(" service");
        }
        if (this.rpcName == null) {
            stringBuilder.append(" rpcName");
        }
        if (this.host == null) {
            stringBuilder.append(" host");
        }
        if (this.initBits == 0) {
            stringBuilder.append(" port");
        }
        if (this.timeout == null) {
            stringBuilder.append(" timeout");
        }
        if (this.retryPolicy == null) {
            stringBuilder.append(" retryPolicy");
        }
        // For example, a builder from the byte-array constructor with only rpcName and host set
        // throws "Missing required properties: trafficTag rpcType service port timeout
        // retryPolicy".
        throw new IllegalStateException("Missing required properties:" + stringBuilder);
    }

    public final void setDefaultPort() {
        this.port = 443;
        this.initBits = (byte) 1;
    }

    /** Sets host and port from "host:port"; a target without a port gets 443. */
    public final void setTarget(String target) {
        // Splits at the last colon: "host:8443" gives host "host" and port 8443, and "host" gets
        // port 443. A ']' after the last colon means the colon is inside brackets, so "[a:b]" is
        // taken whole as the host with port 443, while "[a:b]:80" gives host "[a:b]" and port 80.
        // A colon at index 0 also counts as no port. A non-numeric port makes parseInt throw
        // NumberFormatException.
        int colon = target.lastIndexOf(':');
        if (colon > 0 && target.indexOf(']', colon) < 0) {
            setHost(target.substring(0, colon));
            this.port = Integer.parseInt(target.substring(colon + 1));
            this.initBits = (byte) 1;
        } else {
            setHost(target);
            setDefaultPort();
        }
    }

    /** Fills what the request may leave unset: no API key, no auth token. */
    public final void applyDefaults() {
        // Needed after the no-argument constructor, which leaves both fields null.
        if (this.apiKey == null) {
            this.apiKey = Optional.empty();
        }
        if (this.authToken == null) {
            this.authToken = Optional.empty();
        }
    }
}
