/*
 * Base stub holding a non-null channel and its options; null options fall back to
 * CallOptions.DEFAULT, so options is never null.
 */
package unnamed;

/** A client stub: the channel its calls go through and the options they carry. */
public class ServiceStub {

    public final Channel channel;
    public final CallOptions options;

    public ServiceStub(Channel channel, CallOptions options) {
        if (channel == null) {
            throw new NullPointerException("channel");
        }
        this.channel = channel;
        this.options = options == null ? CallOptions.DEFAULT : options;
    }
}
