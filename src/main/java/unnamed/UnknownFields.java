package unnamed;

/** Placeholder being written by the shared helper. */
public final class UnknownFields {
}
