package unnamed;

/** Being written by the dump helper. */
public final class BackupKeySet {
}
