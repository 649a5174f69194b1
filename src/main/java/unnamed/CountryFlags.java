/*
 * Holds one constant, taken from PhenotypeFlags2 when the class initializes.
 */
package unnamed;

/**
 * The device's country as Phenotype knows it.
 */
final class CountryFlags {
    public static final Flag deviceCountryFlag = PhenotypeFlags2.deviceCountryFlag;

    private CountryFlags() {
    }
}
