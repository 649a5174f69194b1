package unnamed;

/** The BHM feature's manager, bound from its config record; the default one does nothing. */
public interface BhmManager {
}
