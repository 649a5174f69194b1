package unnamed;

/**
 * Debugging switches, off unless set as system properties.
 */
public final class DebugSettings {
    /** Whether exceptions of suspended jobs are rethrown with their callers' stack recovered. */
    public static final boolean recoverStackTraces = Boolean.getBoolean("gcs.debug.recoverStackTraces");

    private DebugSettings() {
    }
}
