/*
 * Deferred read of one flag's Gservices string through the owner context's resolver, done when
 * load is called.
 */
package unnamed;

public final class GservicesValueLoader implements ValueLoader {
  public final GservicesFlagSource owner;
  public final String flagName;

  @Override
  public final Object load() {
    return Gservices.getString(owner.context.getContentResolver(), flagName);
  }

  public GservicesValueLoader(GservicesFlagSource owner, String flagName) {
    this.owner = owner;
    this.flagName = flagName;
  }
}
