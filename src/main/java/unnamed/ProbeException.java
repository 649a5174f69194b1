/*
 * A checked probe failure that carries the remedy to apply for it.
 */
package unnamed;

final class ProbeException extends Exception {
    public final Remedy remedy;

    public ProbeException(String message, Remedy remedy) {
        super(message);
        this.remedy = remedy;
    }
}
