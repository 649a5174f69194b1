package unnamed;

/** The auth token part of a {@link RequestSpec}: how the request authenticates. */
public final class RequestMode {
}
