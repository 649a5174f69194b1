package unnamed;

public abstract interface AutoWifiFlags {
    public abstract dmp getSettings();
    public abstract boolean isEnabled();
}
