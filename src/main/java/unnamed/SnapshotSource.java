package unnamed;

/**
 * Supplies a LinkPropertiesChange snapshot on demand.
 */
public interface SnapshotSource {

  LinkPropertiesChange snapshot();
}
