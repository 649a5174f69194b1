/*
 * Static helpers over flags and user state; this class keeps no state of its own.
 */
package unnamed;

import android.content.Context;

/**
 * The app's settings as derived from its flags.
 */
public final class Settings {
    private Settings() {
    }

    public static void sync(Context context) {
        Flag.init(context);
        Flag.invalidateAll();
    }

    public static boolean isEnabled(Context context) {
        return GcsState.isPrimaryUser(context);
    }

    /**
     * The context is not used; each call returns a new ProbeConfig builder.
     */
    public static MessageBuilder newBuilder(Context context) {
        return ProbeConfig.DEFAULT_INSTANCE.createBuilder();
    }
}
