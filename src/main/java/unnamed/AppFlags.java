/*
 * Re-exports the Primes switch from PrimesFlags, so app code can read it from here.
 */
package unnamed;

/**
 * App-level switches, kept with the flags they belong to.
 */
public final class AppFlags {
    public static final Flag enablePrimes = PrimesFlags.enablePrimes;

    private AppFlags() {
    }
}
