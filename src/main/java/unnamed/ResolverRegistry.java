/*
 * Maps URI schemes to resolver factories in a concurrent map, so register and resolve may run on
 * different threads. Registering a scheme again replaces the earlier factory.
 */
package unnamed;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/** Resolver factories by URI scheme. */
public final class ResolverRegistry {
  private final Map<String, BiFunction<URI, ChannelOptions, ResolverCall>> factories = new ConcurrentHashMap<>();

  public void register(String scheme, BiFunction<URI, ChannelOptions, ResolverCall> factory) {
    factories.put(scheme, factory);
  }

  /** Returns null when no resolver handles the URI's scheme. */
  public ResolverCall resolve(URI uri, ChannelOptions options) {
    String scheme = uri.getScheme();
    // A URI without a scheme, such as a relative one, gets null without a lookup, since
    // ConcurrentHashMap rejects null keys. Matching is case-sensitive, so "HTTP" won't find a
    // factory registered under "http".
    BiFunction<URI, ChannelOptions, ResolverCall> factory = scheme == null ? null : factories.get(scheme);
    return factory == null ? null : factory.apply(uri, options);
  }
}
