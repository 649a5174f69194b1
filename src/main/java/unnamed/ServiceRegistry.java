/*
 * A service is built in two steps: registerMethod fills a raw HashMap keyed by full method name,
 * then createService checks that map against the descriptor in both directions before wrapping it.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Builds a {@link ServerServiceDefinition} from a descriptor and the handlers put in a map. */
public final class ServiceRegistry {

    private ServiceRegistry() {}

    /** Puts the handler for a method of the named service in the map, keyed by full method name. */
    public static void registerMethod(MethodDescriptor method, ServerCallHandler handler,
            String serviceName, HashMap methods) {
        // A method of another service is refused before the map is touched, so the map stays
        // unchanged.
        if (!serviceName.equals(method.serviceName)) {
            throw new IllegalStateException(String.format("Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualified method name: '%s'.", serviceName, method.fullMethodName));
        }
        String name = method.fullMethodName;
        // A second handler for the same full name throws instead of replacing the first.
        if (methods.containsKey(name)) {
            throw new IllegalStateException("Method by same name already registered: " + name);
        }
        methods.put(name, new ServerMethodDefinition(method, handler));
    }

    /** Checks that every declared method has a handler and no handler is undeclared. */
    public static ServerServiceDefinition createService(ServiceDescriptor descriptor, HashMap methods) {
        // Copied so the map the caller filled is left unchanged.
        Map<String, ServerMethodDefinition> handlers = new HashMap<>(methods);
        Set<String> declared = new HashSet<>();
        for (MethodDescriptor method : descriptor.methods) {
            declared.add(method.fullMethodName);
            ServerMethodDefinition definition = handlers.get(method.fullMethodName);
            if (definition == null) {
                throw new IllegalStateException("No method bound for descriptor entry " + method.fullMethodName);
            }
            // Compared by identity: an equal but separate descriptor object fails, so the handler
            // must be registered with the very object the descriptor lists.
            if (definition.method != method) {
                throw new IllegalStateException("Bound method for " + method.fullMethodName + " not same instance as method in service descriptor");
            }
        }
        // Runs after the first loop because it needs the full set of declared names; for example,
        // a bound "svc/C" absent from the descriptor fails here.
        for (String name : handlers.keySet()) {
            if (!declared.contains(name)) {
                throw new IllegalStateException("No entry in descriptor matching bound method " + name);
            }
        }
        return new ServerServiceDefinition(descriptor, handlers);
    }
}
