// Stand-in for Firebase's com.google.firebase.analytics.connector.AnalyticsConnector (hands events to Analytics).
package com.google.firebase.analytics.connector;

import android.os.Bundle;

/** Hands logged events on to the analytics library. */
public interface AnalyticsConnector {

    /** Logs the event with its parameters, as coming from the origin. */
    void logEvent(String origin, String name, Bundle params);

    /** Sends the events logged so far. */
    void flush();
}
