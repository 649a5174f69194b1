package unnamed;

public final class InternetAccessManagerKeys {
    /**
     * FluentLogger keyed by the InternetAccessManager class path.
     */
    public static final FluentLogger internetAccessManagerKey =
            FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/wheatley/InternetAccessManager");
}
