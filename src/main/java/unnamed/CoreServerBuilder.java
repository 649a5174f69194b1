/*
 * Collects a server's services, interceptors and tracer factories in mutable lists, with switches
 * for stats and tracing, next to the factory that makes transport servers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/** The transport-independent part of a server's set-up: services, interceptors and tracers. */
public final class CoreServerBuilder {

    /**
     * Logs under the name of the gRPC server builder class.
     */
    public static final Logger logger = Logger.getLogger("io.grpc.internal.ServerImplBuilder");

    public final TransportServersFactory transportFactory;
    public final List<ServerServiceDefinition> services = new ArrayList<>();
    public final List<ServerInterceptor> interceptors = new ArrayList<>();
    public final List<TracerFactory> tracerFactories = new ArrayList<>();
    /**
     * Stats and tracing start on; callers turn them off by setting these public fields.
     */
    public boolean statsEnabled = true;
    public boolean tracingEnabled = true;

    public CoreServerBuilder(TransportServersFactory transportFactory) {
        this.transportFactory = transportFactory;
    }
}
