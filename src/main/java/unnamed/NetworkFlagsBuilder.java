package unnamed;

/** Being written by the flags helper. */
final class NetworkFlagsBuilder {}
