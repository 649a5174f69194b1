/*
 * Value pair of an RPC response and the event record that describes it, with equality and hashing
 * over both fields. The two-argument constructor rejects null for either field. The no-argument
 * constructor leaves both fields null until they are assigned.
 */
package unnamed;

public final class ResponseWithRpcEvent {
    public ProtoMessage response;
    public ConfigRecord2 rpcEvent;

    public ResponseWithRpcEvent(ProtoMessage message, ConfigRecord2 config) {
        // The response is checked first, so when both arguments are null the exception says "Null
        // response".
        if (message != null) {
            this.response = message;
            if (config != null) {
                this.rpcEvent = config;
            } else {
                throw new NullPointerException("Null rpcEvent");
            }
        } else {
            throw new NullPointerException("Null response");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ResponseWithRpcEvent) {
            ResponseWithRpcEvent pair = (ResponseWithRpcEvent) obj;
            if (this.response.equals(pair.response) && this.rpcEvent.equals(pair.rpcEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ProtoMessage response = this.response;
        int responseHash;
        // A mutable message is hashed afresh each time because it can still change. An immutable
        // one memoizes its hash, with 0 meaning not yet computed, so a true hash of 0 is
        // recomputed on each call.
        if (response.isMutable()) {
            responseHash = response.computeHashCode();
        } else {
            responseHash = response.memoizedHashCode;
            if (responseHash == 0) {
                responseHash = response.computeHashCode();
                response.memoizedHashCode = responseHash;
            }
        }
        ProtoMessage rpcEvent = this.rpcEvent;
        int rpcEventHash;
        if (rpcEvent.isMutable()) {
            rpcEventHash = rpcEvent.computeHashCode();
        } else {
            rpcEventHash = rpcEvent.memoizedHashCode;
            if (rpcEventHash == 0) {
                rpcEventHash = rpcEvent.computeHashCode();
                rpcEvent.memoizedHashCode = rpcEventHash;
            }
        }
        // Arithmetic wraps at 32 bits. With a response hash of 0, the left side is 1000003 squared
        // wrapped to -721379959, which is then XORed with the event hash.
        return ((responseHash ^ 1000003) * 1000003) ^ rpcEventHash;
    }

    @Override
    public final String toString() {
        return "ResponseWithRpcEvent{response=" + this.response.toString() + ", rpcEvent=" + this.rpcEvent.toString() + "}";
    }

    public ResponseWithRpcEvent() {
    }
}
