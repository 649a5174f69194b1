/*
 * Passes the channel and call options unchanged to the ServiceStub constructor and adds nothing of
 * its own.
 */
package unnamed;

/** The blocking client stub of the paid Wi-Fi service. */
public final class PaidWifiServiceBlockingStub extends ServiceStub {

    public PaidWifiServiceBlockingStub(Channel channel, CallOptions options) {
        super(channel, options);
    }
}
