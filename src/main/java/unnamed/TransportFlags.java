package unnamed;

import android.content.Context;

/**
 * Supplies the transport Duration2 configuration for a given Context.
 */
public interface TransportFlags {
    Duration2 getConfig(Context context);

    /** The data-plane protocol a gateway session is opened with (its number in the protocol enum). */
    Flag connectionProtocol =
            new PhenotypeFlagFactory("phenotype_prefs").withPrefix("Simon__").intFlag("connection_protocol", 0);

    /** The control-plane port used when a direct gateway URI names none. */
    Flag defaultPort = TunnelFlags.defaultControlPlanePort;
}
