/*
 * Static entry point; builder2 returns a fresh RequestBuilder whose request must be set before
 * build.
 */
package unnamed;

/** Starts the builders of Play services calls. */
public final class Requests {
    private Requests() {
    }

    /** A builder of one call; set its request, then build it. */
    public static RequestBuilder builder2() {
        return new RequestBuilder();
    }
}
