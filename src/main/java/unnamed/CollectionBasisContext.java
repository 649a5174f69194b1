/*
 * Holds an Android context and three ConfigRecord settings. Equality compares all four fields, and
 * toString gives a string form for logging.
 */
package unnamed;

import android.content.Context;

public final class CollectionBasisContext {

  public CollectionBasisContext() {}

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CollectionBasisContext) {
      CollectionBasisContext suffix = (CollectionBasisContext) o;
      if (context.equals(suffix.context)
              && accountNames.equals(suffix.accountNames)
              && stacktrace.equals(suffix.stacktrace)
              && executor.equals(suffix.executor)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Only context and stacktrace go into the hash, along with fixed constants. 1237 is the hash
    // Java gives Boolean false, which matches the constant false flag printed by toString. Objects
    // that are equal under equals therefore still hash alike, while objects that differ only in
    // accountNames or executor collide.
    return ((((context.hashCode() ^ 1_000_003) * 1_000_003 ^ 2_040_732_332)
            * 1_000_003
            ^ stacktrace.hashCode())
            * 1_000_003
            ^ 1237)
            * 1_000_003
            ^ 2_040_732_332;
  }

  @Override
  public final String toString() {
    ConfigRecord executorString = this.executor;
    ConfigRecord logFlagsString = this.stacktrace;
    ConfigRecord logSourceString = this.accountNames;
    // The flag printed between stacktrace and executor is a constant false, not a field.
    return "CollectionBasisContext{context="
        + context
        + ", accountNames="
        + logSourceString
        + ", stacktrace="
        + logFlagsString
        + ", googlerOverridesCheckbox="
        + false
        + ", executor="
        + executorString
        + "}";
  }

  public Context context;
  private ConfigRecord accountNames;
  private ConfigRecord stacktrace;
  public ConfigRecord executor;

  public CollectionBasisContext(Context context, ConfigRecord accountNames, ConfigRecord stacktrace, ConfigRecord executor){
    this.context = context;
    this.accountNames = accountNames;
    this.stacktrace = stacktrace;
    this.executor = executor;
  }

}
