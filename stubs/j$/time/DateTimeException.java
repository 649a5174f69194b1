// Stand-in for the j$ desugar runtime: j$.time.DateTimeException, a java.time.DateTimeException.
package j$.time;

/** A date-time calculation error. */
public class DateTimeException extends java.time.DateTimeException {
    public DateTimeException(String message) {
        super(message);
    }
}
