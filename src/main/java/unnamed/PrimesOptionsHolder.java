/*
 * PrimesComponent implements this by returning the record it was constructed with.
 */
package unnamed;

/** Something that carries the {@link PrimesOptions} Primes was set up with, when given. */
public interface PrimesOptionsHolder {
  ConfigRecord options();
}
