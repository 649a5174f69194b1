// Stand-in for Firebase's com.google.firebase.FirebaseApp (the default Firebase app and its components).
package com.google.firebase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The default Firebase app: set up by initialize, it hands out the components registered with it. */
public final class FirebaseApp {

    private static volatile FirebaseApp defaultApp;
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    private FirebaseApp() {}

    /** Sets up the default app, once. */
    public static synchronized FirebaseApp initialize() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }

    /** The default app; throws when it was not set up. */
    public static FirebaseApp getInstance() {
        FirebaseApp app = defaultApp;
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return app;
    }

    public <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    /** The component registered for the type, or null. */
    public Object get(Class<?> type) {
        return components.get(type);
    }
}
