package unnamed;

/**
 * Marks a generated component type.
 */
public interface ComponentMarker {
}
