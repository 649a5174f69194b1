/*
 * Builds the binding its index names from one config source. The source is asked again on every
 * get, so nothing is cached here.
 */
package unnamed;

import android.content.Context;

import java.util.Random;

/**
 * Provides one binding of the Primes component from one source; the index picks which: 0 the
 * dispatcher holder over the set of transmitters, 2 the package name of the context, 9 the
 * sampling state over the Random, 1, 4 and 8 the source's value as a present record, and the
 * others the source's value as it is.
 */
public final class IndexedProvider implements BindingProvider {
  private final ConfigSource source;
  private final int index;

  public IndexedProvider(ConfigSource source, int index) {
    this.source = source;
    this.index = index;
  }

  @Override
  public Object get() {
    switch (index) {
      case 0:
        // Index 0 wraps the source in a scoped provider instead of reading it now.
        return new MetricDispatcherHolder(ScopedProvider.of(source));
      case 1:
      case 4:
      case 8:
        return ConfigRecord.of(source.get());
      case 2:
        // The source must give a Context here, and a Random for index 9; any other type fails at
        // the cast.
        return ((Context) source.get()).getPackageName();
      case 9:
        return new SamplingState((Random) source.get());
      default:
        return source.get();
    }
  }
}
