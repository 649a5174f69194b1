/*
 * Builder that configures and creates the engine returned by build, keeping its settings in
 * BaseEngineBuilder. The options for HTTP/2, QUIC, SDCH, Brotli, network quality estimation,
 * pinning bypass, library loader and experimental options are accepted and discarded. Cache mode,
 * user agent, key pins, QUIC hints, storage path and thread priority are stored through the base
 * class. Every setter returns this so calls can be chained, and build comes last because the
 * engine is constructed from the builder itself.
 */
package unnamed;

import android.content.Context;

import java.util.Date;
import java.util.Set;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ICronetEngineBuilder;

public final class CronetEngineBuilderImpl extends BaseEngineBuilder {
    public CronetEngineBuilderImpl(Context context) {
        super(context);
    }

    @Override
    public final ICronetEngineBuilder enableHttp2(boolean value) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableQuic(boolean value) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableSdch(boolean value) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableBrotli(boolean value) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableNetworkQualityEstimator(boolean value) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(
            boolean value) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder setExperimentalOptions(String options) {
        // This option is ignored.
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) {
        // Only the cache mode is passed on; maxSize is not used here.
        super.applyHttpCacheMode(cacheMode);
        return this;
    }

    @Override
    public final ICronetEngineBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Override
    public final ICronetEngineBuilder addPublicKeyPins(
            String hostName,
            Set<byte[]> pinsSha256,
            boolean includeSubdomains,
            Date expirationDate) {
        // includeSubdomains is not forwarded; the base class receives only the host, the pins and
        // the expiration date.
        super.applyPublicKeyPins(hostName, pinsSha256, expirationDate);
        return this;
    }

    @Override
    public final ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) {
        // Only the host is forwarded; both port arguments are dropped.
        super.applyQuicHint(host);
        return this;
    }

    @Override
    public final ICronetEngineBuilder setStoragePath(String value) {
        super.applyStoragePath(value);
        return this;
    }

    /**
     * Constructs {@link ExperimentalCronetEngine} using this builder.
     */
    @Override
    public final ExperimentalCronetEngine build() {
        // A user agent that was never set, or was set to null, is replaced by the default before
        // the builder is handed to the engine.
        if (userAgent == null) {
            userAgent = getDefaultUserAgent();
        }
        return new CronetEngineImpl(this);
    }

    @Override
    public final ICronetEngineBuilder setThreadPriority(int priority) {
        super.applyThreadPriority(priority);
        return this;
    }
}
