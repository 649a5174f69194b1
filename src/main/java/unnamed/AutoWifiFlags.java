/*
 * Contract for reading the auto-Wi-Fi enabled switch and its Duration2 settings value.
 */
package unnamed;

public abstract interface AutoWifiFlags {
    public abstract Duration2 getSettings();
    public abstract boolean isEnabled();
}
