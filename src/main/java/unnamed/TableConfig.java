package unnamed;

/**
 * The configuration of the metric registry table.
 */
public final class TableConfig {
}
