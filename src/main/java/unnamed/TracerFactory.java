/*
 * A base class that holds the TimeProvider given at construction, for the tracers it makes.
 */
package unnamed;

/** Makes the tracers that count a transport's traffic, stamping events with its time source. */
public class TracerFactory {

    public final TimeProvider timeProvider;

    public TracerFactory(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }
}
