/*
 * Lets a server learn a service's methods by asking it for its definition.
 */
package unnamed;

/** A service implementation that can describe itself for a server. */
public interface BindableService {

    ServerServiceDefinition bindService();
}
