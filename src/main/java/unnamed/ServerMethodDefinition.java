/*
 * An immutable pair stored in ServerCore's registry under the method's full name; dispatch parses
 * with method and runs handler.
 */
package unnamed;

/** A method together with the handler that serves it. */
public final class ServerMethodDefinition {

    public final MethodDescriptor method;
    public final ServerCallHandler handler;

    public ServerMethodDefinition(MethodDescriptor method, ServerCallHandler handler) {
        this.method = method;
        this.handler = handler;
    }
}
