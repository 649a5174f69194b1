package unnamed;

import android.net.wifi.WifiNetworkSuggestion;

import java.util.Iterator;

public final class PasspointConfigCallable extends WifiTask {
    public PasspointConfigCallable(final AutoWifiController controller) {
        super(controller);
    }

    @Override
    public final Object call() {
        // Returns the passpoint configs of the current suggestions in iteration order; an empty
        // list if there are none.
        AutoWifiHelper.ensureInstance();
        final FrozenList passpointSuggestions = AutoWifiHelper.getPasspointSuggestions(this.manager);
        final FrozenListBuilder builder = new FrozenListBuilder();
        final Iterator<WifiNetworkSuggestion> iterator = passpointSuggestions.readOnlyIterator();
        while (iterator.hasNext()) {
            builder.add(iterator.next().getPasspointConfig());
        }
        return builder.build();
    }
}
