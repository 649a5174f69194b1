package unnamed;

/**
 * Holds the shared logger and a volatile singleton slot read across threads.
 */
public final class BridgeStatusService {
    public static volatile BridgeStatusService instance;
    public static final Logger3 LOGGER = Logger3.forName("com/google/android/libraries/vpn/gcs/core/service/tycho/BridgeStatusService");

}
