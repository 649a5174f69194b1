/*
 * Returns the passpoint configuration of every current passpoint suggestion of the app, as a list
 * in the set's iteration order. An empty set yields an empty list.
 */
package unnamed;

import android.net.wifi.WifiNetworkSuggestion;

import java.util.Iterator;

public final class PasspointConfigCallable extends WifiTask {
    public PasspointConfigCallable(final WifiSuggestionManager controller) {
        super(controller);
    }

    @Override
    public final Object call() {
        AutoWifiHelper.ensureInstance();
        final ImmutableSet passpointSuggestions = AutoWifiHelper.getPasspointSuggestions(this.manager);
        final ImmutableList.Builder builder = new ImmutableList.Builder();
        final Iterator<WifiNetworkSuggestion> iterator = passpointSuggestions.iterator();
        while (iterator.hasNext()) {
            builder.add(iterator.next().getPasspointConfig());
        }
        return builder.build();
    }
}
