package unnamed;

import android.net.wifi.hotspot2.PasspointConfiguration;

/** Turns the Passpoint configurations the Wi-Fi manager returns into profile statuses. */
final class GcsWifiManagerHelper2 {
    private GcsWifiManagerHelper2() {
    }

    static PasspointProfileStatus transform(PasspointConfiguration config) {
        return new PasspointProfileStatus(config);
    }
}
