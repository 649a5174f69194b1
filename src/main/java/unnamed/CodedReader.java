/*
 * Wraps a MessageInput, turns each tag it reads into a field number and keeps the raw tag for
 * callers. Each read method delegates to one raw read of the input, and the fixed-width values
 * come back boxed.
 */
package unnamed;

/** Reads fields one at a time from a {@link MessageInput}, keeping the tag of the field being read. */
public final class CodedReader {
    /** Returned by {@link #nextTag()} once the input is used up. */
    public static final int READ_DONE = Integer.MAX_VALUE;

    private final MessageInput input;
    /** The tag of the field being read; 0 once the input is used up. */
    public int tag;

    public CodedReader(MessageInput input) {
        this.input = input;
    }

    /** Reads the next tag and returns its field number, or {@link #READ_DONE} at the end of the input. */
    public int nextTag() throws InvalidProtocolException {
        tag = input.readTag();
        // A tag of 0 signals the end of the input. Any other tag keeps its wire-type bits in tag,
        // while only the field number is returned.
        return tag == 0 ? READ_DONE : WireFormat.getTagFieldNumber(tag);
    }

    public long readInt64() throws InvalidProtocolException {
        return input.readRawVarint64();
    }

    public Long readFixed64() throws InvalidProtocolException {
        return input.readRawLittleEndian64();
    }

    public Integer readFixed32() throws InvalidProtocolException {
        return input.readRawLittleEndian32();
    }

    public ByteString readBytes() throws InvalidProtocolException {
        return input.readBytes();
    }
}
