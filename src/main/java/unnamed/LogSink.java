/*
 * Receives log events as a numeric code plus a message string.
 */
package unnamed;

public interface LogSink {
    void log(int code, String message);
}
