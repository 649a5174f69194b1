/*
 * Value object for a throughput test's inputs: connectivity parameters, a buffer size in bytes and
 * the executor service kept in dnsExecutorService. equals, hashCode and toString are all built
 * from these three fields.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ThroughputTestParameters {
    public ConnectivityTestParameters parameters;
    public int bufferSizeBytes;
    public ExecutorService dnsExecutorService;

    public ThroughputTestParameters() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ThroughputTestParameters) {
            ThroughputTestParameters other = (ThroughputTestParameters) o;
            // parameters and dnsExecutorService are compared with equals and bufferSizeBytes with
            // ==. A null parameters or executor on this object throws NullPointerException.
            if (this.parameters.equals(other.parameters) && this.bufferSizeBytes == other.bufferSizeBytes && this.dnsExecutorService.equals(other.dnsExecutorService)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.parameters.hashCode();
        int i = this.bufferSizeBytes;
        ExecutorService executorService = this.dnsExecutorService;
        // Each step XORs in the next field and multiplies by 1000003, with int overflow wrapping.
        // Example: for a parameters hash of 1 and bufferSizeBytes 0, 1 ^ 1000003 is 1000002, so
        // the result is (1000002 * 1000003 * 1000003, wrapped) ^ the executor's hash.
        return ((((hashCode ^ 1000003) * 1000003) ^ i) * 1000003) ^ executorService.hashCode();
    }

    @Override
    public final String toString() {
        ExecutorService executorService = this.dnsExecutorService;
        String valueOf = String.valueOf(this.parameters);
        String valueOf2 = String.valueOf(executorService);
        // 107 covers the 92 characters of fixed text plus up to 11 for the int; the builder grows
        // if the estimate falls short.
        StringBuilder sb = new StringBuilder(valueOf.length() + 107 + valueOf2.length());
        sb.append("ThroughputTestParameters{connectivityTestParameters=");
        sb.append(valueOf);
        sb.append(", bufferSizeBytes=");
        sb.append(this.bufferSizeBytes);
        sb.append(", dnsExecutorService=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }

    public ThroughputTestParameters(ConnectivityTestParameters connectivityTestParameters, int i, ExecutorService executorService) {
        this.parameters = connectivityTestParameters;
        this.bufferSizeBytes = i;
        this.dnsExecutorService = executorService;
    }
}
