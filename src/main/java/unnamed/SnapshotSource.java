package unnamed;

/**
 * Supplies the work item manager on demand.
 */
public interface SnapshotSource {

  ApiLoader snapshot();
}
