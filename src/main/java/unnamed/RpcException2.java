/*
 * Checked exception that carries the RPC event record built for the failure, along with a message
 * and cause.
 */
package unnamed;

public final class RpcException2 extends Exception {
    
    public RpcException2(Throwable cause, String str, ConfigRecord2 config) {
        super(str, cause);
        this.rpcEventProto = config;
    }

    public final ConfigRecord2 rpcEventProto;
}
