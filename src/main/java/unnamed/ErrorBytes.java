/*
 * Both methods build a string and return its UTF-8 encoding.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** Error results given as bytes where a snapshot's bytes were expected: the UTF-8 text of the error. */
public final class ErrorBytes {
    private ErrorBytes() {}

    public static byte[] fromMessage(String message) {
        return message.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Appends the cause's own cause, not the cause itself: message "m" with a nested cause c gives
     * m followed by c's toString in parentheses. The cause must be non-null.
     */
    public static byte[] fromException(String message, Throwable cause) {
        return (message + (cause.getCause() != null ? " (" + cause.getCause() + ")" : ""))
                .getBytes(StandardCharsets.UTF_8);
    }
}
