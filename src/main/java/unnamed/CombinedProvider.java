/*
 * Each instance is bound to one index at construction, and every get re-runs that case and reads
 * its sources afresh. Nothing is cached, so the defaults for 1, 3 and 5 are made anew on each
 * call. The second source must give a ConfigRecord for every index but 0 and 2.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Provides one binding of the Primes component from two sources; the index picks which:
 * <ul>
 *   <li>0: a serial executor over the scheduler the first source gives;
 *   <li>1, 3 and 5: what the optional second source holds, else the default made here: the
 *       context's default shared preferences (1), a new scheduler (3), the lifecycle monitor of the
 *       context (5);
 *   <li>2: the first source's value, once the second has made its value;
 *   <li>4 and 6 to 10: the second source's value as a present record when the configuration record
 *       of the first source is present, else absent;
 *   <li>11: the task the shared-flags record of the second source holds, else the first source's.
 * </ul>
 */
public final class CombinedProvider implements BindingProvider {
  private final ConfigSource first;
  private final ConfigSource second;
  private final int index;

  public CombinedProvider(ConfigSource first, ConfigSource second, int index) {
    this.first = first;
    this.second = second;
    this.index = index;
  }

  /** The trailing argument only selects this overload. */
  public CombinedProvider(ConfigSource first, ConfigSource second, int index, Object unused) {
    this(first, second, index);
  }

  @Override
  public Object get() {
    switch (index) {
      case 0:
        return FlashTransitions.serialExecutor((Executor) first.get());
      case 1:
      case 3:
      case 5: {
        // A present record is a value bound by the caller, and it replaces the default outright.
        ConfigRecord override = (ConfigRecord) second.get();
        if (override.isPresent()) {
          return override.get();
        }
        if (index == 1) {
          return PreferenceManager.getDefaultSharedPreferences((Context) first.get());
        }
        if (index == 3) {
          // Made as ComponentFactory case 2 makes the scheduler.
          ScheduledThreadPoolExecutor executor =
              new DecoratingScheduledExecutor(Cache.named("Scheduler", NamedThreadFactory.defaultThreadFactory));
          // Cancelled tasks leave the executor's queue at once instead of waiting there until
          // their delay ends.
          executor.setRemoveOnCancelPolicy(true);
          return FlashTransitions.listeningScheduledDecorator(executor);
        }
        return new Buffer2((Context) first.get(), (byte[]) null);
      }
      case 2:
        // Called only for its effect, and its value is dropped; first is read only after it
        // returns.
        second.get();
        return first.get();
      case 11: {
        ConfigRecord sharedFlags = (ConfigRecord) second.get();
        return sharedFlags.isPresent() ? ((ConfigSource) sharedFlags.get()).get() : first.get();
      }
      default: {
        // Reads the instance field directly rather than calling get, so first must be an
        // InstanceProvider holding a ConfigRecord. Any unlisted index, such as 12, also lands
        // here.
        ConfigRecord config = (ConfigRecord) ((InstanceProvider) first).instance;
        return config.isPresent() ? ConfigRecord.of(second.get()) : Absent.INSTANCE;
      }
    }
  }
}
