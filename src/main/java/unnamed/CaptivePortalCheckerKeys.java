package unnamed;

public final class CaptivePortalCheckerKeys {
    public static volatile CaptivePortalCheckerKeys instance;

    /**
     * Logger3 keyed by the CaptivePortalChecker class path.
     */
    public static final Logger3 captivePortalCheckerKey =
            Logger3.forName("com/google/android/libraries/vpn/gcs/core/wheatley/util/CaptivePortalChecker");
}
