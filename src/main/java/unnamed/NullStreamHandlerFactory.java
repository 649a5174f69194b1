/*
 * Handler factory that returns null for every protocol, so URL keeps using its built-in handlers.
 */
package unnamed;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * URLStreamHandlerFactory that doesn't handle streams.
 */
final class NullStreamHandlerFactory implements URLStreamHandlerFactory {
  public NullStreamHandlerFactory() {}

  @Override
  public final URLStreamHandler createURLStreamHandler(String protocol) {
    return null;
  }
}
