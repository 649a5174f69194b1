package unnamed;

/** Being written by the probe helper. */
final class ConnectivityCheck {
}
