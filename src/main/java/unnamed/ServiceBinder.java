/*
 * Binds a ServiceConnection through the application context and unbinds it in close, so it can be
 * used in try-with-resources.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Convenient wrapper for binding to a service.
 */
public final class ServiceBinder implements AutoCloseable {
  private final Context context;
  private final ServiceConnection connection;

  public ServiceBinder(Context context, ServiceConnection connection) {
    this.context = context.getApplicationContext();
    this.connection = connection;
  }

  public boolean bind(Intent intent) {
    // BIND_AUTO_CREATE creates the service if it is not running. false means the system could not
    // bind, and close may still be called afterwards.
    return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void close() {
    try {
      context.unbindService(connection);
    } catch (IllegalArgumentException e) {
      // Thrown when the service isn't bound; ignored.
    }
  }
}
