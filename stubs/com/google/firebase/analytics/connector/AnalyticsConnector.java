// Stand-in for Firebase's com.google.firebase.analytics.connector.AnalyticsConnector (hands events to Analytics).
package com.google.firebase.analytics.connector;

/** Hands logged events on to the analytics library. */
public interface AnalyticsConnector {

    /** Sends the events logged so far. */
    void flush();
}
