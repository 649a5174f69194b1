/*
 * Persists one settings message as a Base64 string under a single key. read decodes and parses it,
 * and updateDisallowedPackages reads it, rebuilds it and writes it back. Both return futures that
 * are already done.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.util.concurrent.ExecutionException;

/**
 * The user's VPN bypass settings kept on the device: one serialized {@link VpnBypassSettings} in
 * private preferences, one store per process.
 */
public final class BypassSettingsStore {
    private static final String PREFS_NAME = "vpn_bypass_settings";
    private static final String KEY = "settings";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BypassSettingsStore instance;

    private final SharedPreferences prefs;

    private BypassSettingsStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized BypassSettingsStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one, so the process-wide store doesn't
            // hold a shorter-lived context; the contexts passed in later calls are ignored.
            instance = new BypassSettingsStore(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * A done future of the stored settings (the default instance when none are stored); a stored
     * value that does not parse fails the future.
     */
    public ListenableFuture read() {
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            return FlashTransitions.immediateFuture(VpnBypassSettings.DEFAULT_INSTANCE);
        }
        try {
            return FlashTransitions.immediateFuture(ProtoMessage.parseFrom(
                    VpnBypassSettings.DEFAULT_INSTANCE, Base64.decode(stored, Base64.NO_WRAP)));
        } catch (InvalidProtocolException | IllegalArgumentException e) {
            // IllegalArgumentException comes from Base64.decode on malformed text; either failure
            // fails the future instead of being thrown.
            return FlashTransitions.immediateFailedFuture(e);
        }
    }

    /**
     * Replaces the stored disallowed (bypassing) packages, keeping the rest of the settings, and
     * returns a done future of the settings now stored.
     */
    public synchronized ListenableFuture updateDisallowedPackages(Iterable packages) {
        VpnBypassSettings current;
        try {
            // Runs under the store's lock, so two updates can't both read the same settings and
            // lose one write; a failed read returns before anything is written.
            current = (VpnBypassSettings) read().get();
        } catch (InterruptedException | ExecutionException e) {
            return FlashTransitions.immediateFailedFuture(e);
        }
        MessageBuilder builder = VpnBypassSettings.DEFAULT_INSTANCE.newBuilder();
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        VpnBypassSettings settings = (VpnBypassSettings) builder.instance;
        settings.bitField = current.bitField;
        settings.enabled = current.enabled;
        // Copies the fresh builder's list, not the current one's, so the stored packages are
        // replaced: current [a, b] with packages [c] stores [c].
        settings.bypassList = ProtoMessage.mutableCopy(settings.bypassList);
        for (Object name : packages) {
            settings.bypassList.add(name);
        }
        VpnBypassSettings updated = (VpnBypassSettings) builder.build();
        prefs.edit().putString(KEY, Base64.encodeToString(updated.toByteArray(), Base64.NO_WRAP)).commit();
        return FlashTransitions.immediateFuture(updated);
    }
}
