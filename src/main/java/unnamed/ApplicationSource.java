/*
 * Holds the ChellApplication it is given in a final field that never changes.
 */
package unnamed;

/**
 * The application an app component is built for.
 */
public final class ApplicationSource {
    public final ChellApplication application;

    public ApplicationSource(ChellApplication application) {
        this.application = application;
    }
}
