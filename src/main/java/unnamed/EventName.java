/*
 * Pairs a name with an optional id that defaults to 0. toString shows only the name, so the id
 * never appears in printed text.
 */
package unnamed;

/** The name of a timed or counted event, a fixed string with no personal data; some carry an id. */
public final class EventName {
  public final String name;
  public final long id;

  public EventName(String name) {
    this(name, 0L);
  }

  public EventName(String name, long id) {
    this.name = name;
    this.id = id;
  }

  @Override
  public String toString() {
    return name;
  }
}
