/*
 * Gives one GcsPrefs flag a second name here; both names refer to the same flag object.
 */
package unnamed;

/**
 * Device state kept in the core library's preferences.
 */
final class StoredSettings {
    public static final ConfigFlag lastUserChargingCharacteristics = GcsPrefs.lastUserChargingCharacteristics;

    private StoredSettings() {
    }
}
