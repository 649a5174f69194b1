/*
 * Aliases the preference flag for the bypass toggle; the field refers to the same flag object, not
 * a copy of its value.
 */
package unnamed;

/**
 * The Passpoint state the data plane reads, kept in the core library's preferences.
 */
final class Hs2Flags {
    public static final ConfigFlag isBypassToggleEnabled = GcsPrefs.isBypassToggleEnabled;

    private Hs2Flags() {
    }
}
