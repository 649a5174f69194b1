/*
 * A checked exception whose message embeds the error code.
 */
package unnamed;

/** Play services is missing and can't be repaired. */
public final class PlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    /**
     * The no-argument form uses code 1, the same code ensureAvailable throws for a null context.
     */
    public PlayServicesNotAvailableException() {
        this(1);
    }

    public PlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available (error " + errorCode + ")");
        this.errorCode = errorCode;
    }
}
