/*
 * Turns each FQDN passed to apply into a new profile-state record carrying the source given to the
 * constructor.
 */
package unnamed;

import java.util.function.Function;

/**
 * Maps a profile's home FQDN to its app-state record, tagged with where the profile came from
 * (3: provisioned, 5: expired).
 */
public final class Hs2ProfileMapper implements Function {
  private final int source;

  public Hs2ProfileMapper(int source) {
    this.source = source;
  }

  @Override
  public Object apply(Object fqdn) {
    MessageBuilder builder = Hs2ProfileState.DEFAULT_INSTANCE.createBuilder();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    Hs2ProfileState state = (Hs2ProfileState) builder.instance;
    state.fqdn = (String) fqdn;
    state.source = source;
    return builder.build();
  }
}
