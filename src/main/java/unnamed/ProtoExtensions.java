package unnamed;

/** The proto extensions to attach to a log event built by a {@link LogEventBuilder}; none are set by default. */
public final class ProtoExtensions {
}
