/*
 * Caches the consent in a static volatile flag, filled by the first hasConsent and replaced by
 * refresh; the singleton instance carries no state.
 */
package unnamed;

import android.content.Context;
import android.net.VpnService;

/**
 * Whether the user let this app run a VPN (the system consent VpnService.prepare asks for), as
 * last read; refresh reads it again.
 */
public final class VpnConsentManager {
    private static volatile VpnConsentManager instance;
    /**
     * null means not read yet; a later change of consent is seen only after refresh.
     */
    private static volatile Boolean consent;

    private VpnConsentManager() {
    }

    public static VpnConsentManager getInstance() {
        if (instance == null) {
            synchronized (VpnConsentManager.class) {
                if (instance == null) {
                    instance = new VpnConsentManager();
                }
            }
        }
        return instance;
    }

    public static boolean hasConsent(Context context) {
        Boolean known = consent;
        // Racing first calls may both ask the system; the last write wins, and each call returns
        // what it reads afterwards.
        if (known == null) {
            refresh(context);
            known = consent;
        }
        return known;
    }

    /** Reads the consent again: prepare returns no intent once the user consented. */
    public static void refresh(Context context) {
        consent = VpnService.prepare(context) == null;
    }
}
