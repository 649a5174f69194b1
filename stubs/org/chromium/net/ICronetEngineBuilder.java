// Stand-in for Cronet's org.chromium.net.ICronetEngineBuilder (Chromium network stack API), not served here.
package org.chromium.net;

import java.util.Date;
import java.util.Set;

/** What an engine implementation's builder offers to {@link CronetEngine.Builder}. */
public abstract class ICronetEngineBuilder {

    public abstract ICronetEngineBuilder addPublicKeyPins(String hostName, Set<byte[]> pinsSha256,
            boolean includeSubdomains, Date expirationDate);

    public abstract ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort);

    public abstract ICronetEngineBuilder enableHttp2(boolean value);

    public abstract ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize);

    public abstract ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value);

    public abstract ICronetEngineBuilder enableQuic(boolean value);

    public abstract ICronetEngineBuilder enableSdch(boolean value);

    public ICronetEngineBuilder enableBrotli(boolean value) {
        return this;
    }

    public abstract ICronetEngineBuilder setExperimentalOptions(String options);

    public abstract ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader);

    public abstract ICronetEngineBuilder setStoragePath(String value);

    public abstract ICronetEngineBuilder setUserAgent(String userAgent);

    public abstract String getDefaultUserAgent();

    public abstract ICronetEngineBuilder enableNetworkQualityEstimator(boolean value);

    public ICronetEngineBuilder setThreadPriority(int priority) {
        return this;
    }

    public abstract ExperimentalCronetEngine build();
}
