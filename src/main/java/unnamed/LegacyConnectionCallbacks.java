package unnamed;

/** The older name under which clients hear connection changes. */
public interface LegacyConnectionCallbacks extends ConnectionCallbacks {
}
