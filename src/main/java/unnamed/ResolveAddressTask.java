/*
 * Resolves the request's label on its network within the timeout, turning HostResolutionException
 * into IOException so the task fits IoCallable and TimedCall.measure.
 */
package unnamed;

public final class ResolveAddressTask implements IoCallable {
    public final TunnelStartRequest config;
    public final int timeout;

    public ResolveAddressTask(TunnelStartRequest config, int timeout) {
        this.config = config;
        this.timeout = timeout;
    }

    @Override // unnamed.IoCallable
    public final Object call() throws java.io.IOException {
        try {
        return HostnameResolver.getInstance(this.config.context).resolve(this.config.network, this.config.label, this.timeout);
        } catch (HostResolutionException e) {
            throw new java.io.IOException(e);
        }
    }
}
