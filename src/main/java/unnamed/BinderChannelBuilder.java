/*
 * Builds a BinderChannel from an endpoint, a Context and two policies; callers may reassign the
 * public policy fields between forAddress and build, which reads them at call time.
 */
package unnamed;

import android.content.Context;

/** Sets up a {@link Channel} to an on-device server that a service hosts. */
public final class BinderChannelBuilder {

    private final EndpointAddress address;
    private final Context context;
    /** The policy the hosting service's app must meet; by default it must be this app. */
    public SecurityPolicy securityPolicy = SecurityPolicies.internalOnly();
    public InboundPolicy inboundPolicy = InboundPolicy.DEFAULT;

    private BinderChannelBuilder(EndpointAddress address, Context context) {
        this.address = address;
        this.context = context;
    }

    public static BinderChannelBuilder forAddress(EndpointAddress address, Context context) {
        // Prefers the application context so the builder never keeps a shorter-lived context such
        // as an Activity; the given context is used only when getApplicationContext returns null.
        return new BinderChannelBuilder(address, context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public Channel build() {
        return new BinderChannel(context, address, securityPolicy, inboundPolicy);
    }
}
