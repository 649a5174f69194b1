package unnamed;

/** The older name under which clients hear connection failures. */
public interface LegacyConnectionFailedListener extends ConnectionFailedListener {
}
