package unnamed;

/** Options handed to the API client that a {@link HeartBeatStore} makes; the Passpoint API takes none. */
public final class ApiLoaderOptions {
}
