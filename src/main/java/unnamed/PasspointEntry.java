/*
 * Immutable pair of a platform PasspointConfiguration and an ImmutableList of credentials,
 * compared and hashed by both fields.
 */
package unnamed;

import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.util.Objects;

public final class PasspointEntry {
    public final PasspointConfiguration configuration;
    public final ImmutableList credentials;
    
    /**
     * True when the credentials list has at least one element; the configuration plays no part.
     */
    public final boolean hasEntries() {
        return !this.credentials.isEmpty();
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PasspointEntry)) {
            return false;
        }
        final PasspointEntry passpointEntry = (PasspointEntry)o;
        return this.configuration.equals(passpointEntry.configuration) && this.credentials.equals(passpointEntry.credentials);
    }
    
    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, keeping hashCode consistent with
        // equals.
        return Objects.hash(this.configuration, this.credentials);
    }
    
    public PasspointEntry(final PasspointConfiguration configuration, final ImmutableList credentials) {
        this.configuration = configuration;
        this.credentials = credentials;
    }
}
