/*
 * A user agent paired with its pending heartbeat dates.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The days on which one user agent sent heartbeats that are not reported yet. */
public final class HeartBeatEntry {

    public final String userAgent;
    public final List<String> dates;

    public HeartBeatEntry(String userAgent, List<String> dates) {
        this.userAgent = userAgent;
        // A read-only view: later changes to the passed list still show through it, and a null
        // list throws NullPointerException.
        this.dates = Collections.unmodifiableList(dates);
    }

    @Override
    public String toString() {
        return "HeartBeatResult{userAgent=" + userAgent + ", usedDates=" + dates + "}";
    }
}
