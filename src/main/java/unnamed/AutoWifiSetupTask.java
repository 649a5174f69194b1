/*
 * Registers the host package for configuration flags and restores suggestion state at startup.
 * run() builds a RegistrationInfo message holding the package name, library version 6 and the
 * device security patch, and registers it under a per-package key. It then sets the flag context.
 * If passpoint suggestions already exist, it stores the first one as the manager's
 * suggestionConfig and registers the manager's listeners.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

public final class AutoWifiSetupTask extends WifiRunnable {
    private static final String[] phenotypeFlags;
    public static final int DEFAULT_FLAGS = 0;

    public AutoWifiSetupTask(final WifiSuggestionManager controller) {
        super(controller);
    }

    /**
     * The key is a fixed prefix, '#' and the package name, so each package registers separately.
     * TeardownCallable rebuilds the same key to unregister.
     */
    static String buildAutoWifiKey(final Context context) {
        return "com.google.android.libraries.vpn.gcs.autowifi#" + context.getPackageName();
    }

    static {
        phenotypeFlags = new String[] { "WIFI_ASSISTANT", "WIFI_ASSISTANT_COUNTERS" };
    }

    @Override
    public final void run() {
        final WifiSuggestionManager manager = this.manager;
        final Context applicationContext = manager.context.getApplicationContext();
        final String buildAutoWifiKey = buildAutoWifiKey(applicationContext);
        final String[] phenotypeFlags = AutoWifiSetupTask.phenotypeFlags;
        final RegistrationInfo defaultInstance = RegistrationInfo.DEFAULT_INSTANCE;
        final MessageBuilder builder = defaultInstance.newBuilder();
        final String packageName = applicationContext.getPackageName();
        // Before each field is set, the builder is made to own a mutable instance. The field's
        // presence bit (0x1, 0x2, 0x4) is set together with its value.
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ((RegistrationInfo) builder.instance).bitField0 |= 0x1;
        ((RegistrationInfo) builder.instance).packageName = packageName;
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ((RegistrationInfo) builder.instance).bitField0 |= 0x2;
        ((RegistrationInfo) builder.instance).libraryVersion = 6L;
        final String securityPatch = Build.VERSION.SECURITY_PATCH;
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ((RegistrationInfo) builder.instance).bitField0 |= 0x4;
        ((RegistrationInfo) builder.instance).securityPatch = securityPatch;
        manager.settings.register(buildAutoWifiKey, 6, phenotypeFlags, ((RegistrationInfo) builder.build()).toByteArray()).addListener(new CallbackDispatcher(buildAutoWifiKey, 2));
        // A second setContext call throws IllegalStateException. It is only logged and setup
        // continues, so running this task again is tolerated.
        try {
            FlagContext.setContext(applicationContext);
        }
        catch (IllegalStateException ex) {
            AutoWifiHelper.logError(ex, "PhenotypeContext.setContext() called more than once");
        }
        final WifiSuggestionManager suggestionsOwner = this.manager;
        AutoWifiHelper.ensureInstance();
        final ImmutableSet passpointSuggestions = AutoWifiHelper.getPasspointSuggestions(suggestionsOwner);
        // With no existing suggestions nothing is restored and the listeners stay unregistered.
        if (passpointSuggestions.isEmpty()) {
            return;
        }
        if (!passpointSuggestions.isEmpty()) {
            final WifiNetworkSuggestion suggestion = (WifiNetworkSuggestion) passpointSuggestions.iterator().next();
            this.manager.suggestionConfig = new SuggestionSettings(new WifiSuggestionNetwork(suggestion));
        }
        this.manager.registerListeners();
    }
}
