package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/** A service that tells the parts it hosts when it is destroyed. */
public class LifecycleAwareService extends Service {

    private final List<Runnable> destroyListeners = new ArrayList<>();
    private boolean destroyed;

    public LifecycleAwareService() {}

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** Subclasses return the binder they serve; this base serves none. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs the listener when the service is destroyed, or at once if it already is. */
    public final void addDestroyListener(Runnable listener) {
        boolean runNow;
        synchronized (destroyListeners) {
            // Reading destroyed and adding under the same lock as onDestroy means a listener is
            // either queued before the copy is taken or run directly, never missed.
            runNow = destroyed;
            if (!runNow) {
                destroyListeners.add(listener);
            }
        }
        if (runNow) {
            listener.run();
        }
    }

    @Override
    public void onDestroy() {
        List<Runnable> listeners;
        synchronized (destroyListeners) {
            destroyed = true;
            // Copying and then clearing ensures each listener runs once, and running the copies
            // outside the lock lets listeners take time or call back into this service without
            // holding it.
            listeners = new ArrayList<>(destroyListeners);
            destroyListeners.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        super.onDestroy();
    }
}
