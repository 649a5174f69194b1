package unnamed;

/** How the app's VNM side was initialized. */
public enum InitializationState {
    /** Initialized through the VNM manager. */
    INITIALIZED_VIA_VNM
}
