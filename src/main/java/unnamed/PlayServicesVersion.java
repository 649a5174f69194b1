/*
 * A fixed version code that ensureAvailable compares every minVersion against.
 */
package unnamed;

/** The version of the Play services stand-in this build carries. */
public final class PlayServicesVersion {

    public static final int versionCode = 243_000_000;

    private PlayServicesVersion() {}
}
