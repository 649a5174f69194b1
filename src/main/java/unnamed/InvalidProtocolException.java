package unnamed;

import java.io.IOException;

/** Thrown when bytes handed to a message parser are not a well-formed message. */
public class InvalidProtocolException extends ProtoParseException {

    public InvalidProtocolException(String message) {
        super(message);
    }

    /**
     * Passes both the cause's message and the cause itself on to ProtoParseException.
     */
    public InvalidProtocolException(Exception cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * Each factory returns a new instance rather than a shared one, so every throw records its own
     * stack trace at construction.
     */
    public static InvalidProtocolException truncatedMessage() {
        return new InvalidProtocolException(
                "While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    public static InvalidProtocolException negativeSize() {
        return new InvalidProtocolException("A message field claimed to have a negative length.");
    }

    public static InvalidProtocolException malformedVarint() {
        return new InvalidProtocolException("A varint field was longer than ten bytes.");
    }

    public static InvalidProtocolException invalidTag() {
        return new InvalidProtocolException("A protocol message contained an invalid tag (zero).");
    }

    public static InvalidProtocolException invalidEndTag() {
        return new InvalidProtocolException("A group's end tag did not match its start tag.");
    }

    public static InvalidProtocolException invalidWireType() {
        return new InvalidProtocolException("A protocol message tag had an invalid wire type.");
    }

    public static InvalidProtocolException invalidUtf8() {
        return new InvalidProtocolException("A string field held bytes that are not valid UTF-8.");
    }

    public static InvalidProtocolException recursionLimitExceeded() {
        return new InvalidProtocolException("A protocol message had too many levels of nesting.");
    }
}
