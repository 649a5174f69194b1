/*
 * Receives one latency probe's stats with the request's optional technology and tunnel kind.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import j$.util.Optional;

interface ResultReporter {
    void report(Context context, Network network, CacheEntryStats stats, Optional technology, Optional tunnelKind);
}
