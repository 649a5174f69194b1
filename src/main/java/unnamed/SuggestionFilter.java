/*
 * Holds a remove-all switch and a collection of FQDNs; the constructor takes an
 * ImmutableCollection but stores it as Object.
 */
package unnamed;

/** Which Passpoint suggestions to remove: all, or those whose home FQDN is in the filter. */
public final class SuggestionFilter {
  public final boolean all;
  /** The FQDNs, an {@link ImmutableCollection} of strings. */
  public final Object filter;

  public SuggestionFilter(boolean all, ImmutableCollection filter) {
    this.all = all;
    this.filter = filter;
  }
}
