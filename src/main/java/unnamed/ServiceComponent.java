/*
 * Groups the context and provider given by the caller with a callback target built once in the
 * constructor from the context's instance provider.
 */
package unnamed;

import android.content.Context;

/**
 * The component of a service: the service's context and the provider of the parts it uses.
 */
public final class ServiceComponent {
    public final Context context;
    public final Object provider;
    /** Told when a Passpoint suggestion connects: an {@link AutoWifiCallback} on the context. */
    public final Object callbackTarget;

    public ServiceComponent(Context context, Object provider) {
        this.context = context;
        this.provider = provider;
        this.callbackTarget = new AutoWifiCallback(InstanceProvider.of(context));
    }
}
