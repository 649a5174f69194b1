package unnamed;

public final class InternetAccessManagerKeys {
    /**
     * Logger3 keyed by the InternetAccessManager class path.
     */
    public static final Logger3 internetAccessManagerKey =
            Logger3.forName("com/google/android/libraries/vpn/gcs/core/wheatley/InternetAccessManager");
}
