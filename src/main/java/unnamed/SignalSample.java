/*
 * Counts hits out of a total and reports hit and miss ratios, returning 0 for a zero total instead
 * of dividing.
 */
package unnamed;

public final class SignalSample {
  public int hits;
  public int total;

  public final synchronized float hitRatio() {
    if (this.total == 0) {
      return 0.0f;
    }
    // For example, 3 of 4 gives 0.75.
    return (float) this.hits / this.total;
  }

  public final synchronized float missRatio() {
    if (this.total == 0) {
      return 0.0f;
    }
    return (float) (this.total - this.hits) / this.total;
  }

  public final synchronized int getTotal() {
    return this.total;
  }

  public final synchronized void reset() {
    this.hits = 0;
    this.total = 0;
  }
}
