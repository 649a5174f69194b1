package unnamed;

/** Interceptor that hands every call on unchanged. */
public final class NoOpInterceptor {
}
