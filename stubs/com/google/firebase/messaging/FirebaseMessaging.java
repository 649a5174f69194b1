// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging client).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Set;
import java.util.TreeSet;

/** The messaging client of an app: whether it registers on its own, its token sync and its topics. */
public final class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging";
    private static final String AUTO_INIT_KEY = "auto_init";
    private static final String TOPICS_KEY = "topics";

    private final Context context;
    private boolean syncScheduledOrRunning;

    public FirebaseMessaging(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getApplicationContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAutoInitEnabled() {
        return prefs().getBoolean(AUTO_INIT_KEY, true);
    }

    public void setAutoInitEnabled(boolean enable) {
        prefs().edit().putBoolean(AUTO_INIT_KEY, enable).apply();
    }

    /** Subscribes this app to the topic; the subscriptions are kept on the device. */
    public void subscribeToTopic(String topic) {
        // Firebase's subscribeToTopic returns a Task and sends the subscription to the messaging
        // server; this stub returns nothing and only records the topic in SharedPreferences.
        Set<String> topics = new TreeSet<>(prefs().getStringSet(TOPICS_KEY, Set.of()));
        topics.add(topic);
        prefs().edit().putStringSet(TOPICS_KEY, topics).apply();
    }

    /** Starts a token sync unless one is already going. With no messaging server here there is nothing to fetch. */
    public synchronized void startSyncIfNecessary() {
        // Firebase clears this flag again once its sync job finishes; this stub never clears it,
        // so isSyncScheduledOrRunning stays true after the first call.
        if (!syncScheduledOrRunning) {
            syncScheduledOrRunning = true;
        }
    }

    public synchronized boolean isSyncScheduledOrRunning() {
        return syncScheduledOrRunning;
    }
}
