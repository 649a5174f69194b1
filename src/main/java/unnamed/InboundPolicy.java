/*
 * Carries two limits on what the transport takes in.
 */
package unnamed;

/** Limits on what a binder transport accepts from the other side. */
public final class InboundPolicy {

    /**
     * By default parcelable metadata values are refused and messages are capped at 1 << 20, which
     * is 1,048,576.
     */
    public static final InboundPolicy DEFAULT = new InboundPolicy(false, 1 << 20);

    public final boolean acceptParcelableMetadataValues;
    public final int maxMessageSize;

    public InboundPolicy(boolean acceptParcelableMetadataValues, int maxMessageSize) {
        this.acceptParcelableMetadataValues = acceptParcelableMetadataValues;
        this.maxMessageSize = maxMessageSize;
    }
}
