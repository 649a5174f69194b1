/*
 * One shared stateless instance; the constructor is private, so no other exists.
 */
package unnamed;

/**
 * The default call settings of an on-device channel.
 */
public final class HttpDefaults {
    public static final HttpDefaults DEFAULT = new HttpDefaults();

    private HttpDefaults() {
    }
}
