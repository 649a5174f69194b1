/*
 * Base for per-RPC handlers that turn a response builder into a ConfigRecord2 and may override
 * handleRuntimeError.
 */
package unnamed;

import j$.util.Optional;

public abstract class RpcRequestHandler {
    public abstract ConfigRecord2 parseResponse(MessageBuilder response);

    public Optional handleRuntimeError(Status event) {
        throw null;
    }
}
