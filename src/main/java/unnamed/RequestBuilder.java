/*
 * One class with three shapes, chosen by constructor. The no-argument form holds a RequestArgs
 * that build returns. The config-and-context form works as a Function from a Cronet engine to a
 * channel carrying fixed headers. The name form carries only a name and a kind. Fields the chosen
 * constructor doesn't set stay null.
 */
package unnamed;

import android.content.Context;

import java.util.function.Function;

import org.chromium.net.CronetEngine;

/**
 * Builds the requests the app makes; one class serves several kinds. Made with no arguments, it
 * holds the Play services call that {@link #build} hands to a {@link ServiceClient}. Kind 3 turns a
 * Cronet engine into the channel of the RPC its request metadata describes, sending the request's
 * headers (API key, auth token, package and signing certificate) with every call. Kind 0 names a
 * config package for a snapshot request.
 */
public final class RequestBuilder implements Function {
    private final int kind;
    public final RequestMetadata config;
    public final Context context;
    public final String name;
    /** The call to make, set before {@link #build}. */
    public RequestArgs request;

    public RequestBuilder() {
        // Passes -1 as kind and null for every other field.
        this(null, null, null, -1);
    }

    public RequestBuilder(RequestMetadata config, Context context, int kind) {
        this(config, context, null, kind);
    }

    public RequestBuilder(String name, int kind) {
        this(null, null, name, kind);
    }

    private RequestBuilder(RequestMetadata config, Context context, String name, int kind) {
        this.kind = kind;
        this.config = config;
        this.context = context;
        this.name = name;
    }

    public RequestArgs build() {
        // build fails fast when request was never set. Otherwise the stored RequestArgs is
        // returned as it is.
        if (request == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return request;
    }

    /** Kind 3: the channel, made on the given engine, with the request's headers. */
    @Override
    public Object apply(Object engine) {
        // The headers are gathered once per apply call and attached to every call on the channel
        // through the interceptor.
        Metadata headers = new Metadata();
        // apiKey and authToken are optional, and an absent one sends no header. A token "abc" goes
        // out as "Bearer abc".
        if (config.apiKey.isPresent()) {
            headers.put(RequestHeaders.API_KEY_HEADER, config.apiKey.get());
        }
        if (config.authToken.isPresent()) {
            headers.put(RequestHeaders.AUTH_HEADER, "Bearer " + config.authToken.get());
        }
        headers.put(RequestHeaders.PACKAGE_HEADER, context.getPackageName());
        // A null certificate skips the header rather than sending an empty value.
        String certificate = PackageUtil.getSignatureSha1(context);
        if (certificate != null) {
            headers.put(RequestHeaders.CERT_HEADER, certificate);
        }
        // apply reads config and context, so it needs an instance from the config-and-context
        // constructor. The engine argument must be a CronetEngine, or the cast throws.
        Channel channel = new CronetChannelFactory(config.host, config.port, (CronetEngine) engine).build();
        return TimestampConverter.wrapWithInterceptors(channel, ImmutableList.of(new HeaderInterceptor(headers)));
    }
}
