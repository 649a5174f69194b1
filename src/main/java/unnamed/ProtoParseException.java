/*
 * A checked IOException for messages that fail to parse; the public fromInputStream flag is never
 * set by the code here.
 */
package unnamed;

import java.io.IOException;

/** Thrown when bytes could not be parsed as a message; the parser's checked failure. */
public class ProtoParseException extends IOException {
    /** True when the failure came from reading an input stream rather than a byte array. */
    public boolean fromInputStream;

    public ProtoParseException(String message) {
        super(message);
    }

    public ProtoParseException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Reuses the cause's own message text, which may be null.
     */
    public ProtoParseException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
