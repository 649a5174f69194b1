/*
 * Encodes and decodes field tags, with the wire type in the low three bits and the field number
 * above them.
 */
package unnamed;

/** Packs and unpacks the tags of the wire format: the field number above three wire-type bits. */
public final class WireFormat {
    static final int TAG_TYPE_BITS = 3;
    static final int TAG_TYPE_MASK = (1 << TAG_TYPE_BITS) - 1;

    private WireFormat() {
    }

    public static int makeTag(int fieldNumber, int wireType) {
        // For example, field 1 with wire type 2 gives (1 << 3) | 2 = 10; getTagWireType(10) is 10
        // & 7 = 2, and getTagFieldNumber(10) is 10 >>> 3 = 1.
        return (fieldNumber << TAG_TYPE_BITS) | wireType;
    }

    public static int getTagWireType(int tag) {
        return tag & TAG_TYPE_MASK;
    }

    public static int getTagFieldNumber(int tag) {
        // The unsigned shift keeps the result non-negative even when the tag's top bit is set.
        return tag >>> TAG_TYPE_BITS;
    }
}
