/*
 * Holds process-wide debug switches that are read once from JVM system properties when the class
 * loads.
 */
package unnamed;

/**
 * Debugging switches, off unless set as system properties.
 */
public final class DebugSettings {
    /**
     * Boolean.getBoolean is true only when the property exists and equals "true", ignoring case; a
     * later change to the property is not seen.
     */
    public static final boolean recoverStackTraces = Boolean.getBoolean("gcs.debug.recoverStackTraces");

    private DebugSettings() {
    }
}
