package unnamed;

public final class CaptivePortalCheckerKeys {
    public static volatile CaptivePortalCheckerKeys instance;

    /**
     * FluentLogger keyed by the CaptivePortalChecker class path.
     */
    public static final FluentLogger captivePortalCheckerKey =
            FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/wheatley/util/CaptivePortalChecker");
}
