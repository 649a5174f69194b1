package unnamed;

import android.content.Context;

/**
 * The app's settings as derived from its flags.
 */
public final class Settings {
    private Settings() {
    }

    /** Drops cached flag values so that settings read from now on follow the stored flags. */
    public static void sync(Context context) {
        Flag.init(context);
        Flag.invalidateAll();
    }

    /** Settings are kept for the primary user only. */
    public static boolean isEnabled(Context context) {
        return GcsState.isPrimaryUser(context);
    }

    /** A builder of the app properties message. */
    public static MessageBuilder newBuilder(Context context) {
        return ProbeConfig.DEFAULT_INSTANCE.createBuilder();
    }
}
