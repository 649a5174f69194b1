/*
 * An empty options type with one shared default instance.
 */
package unnamed;

/**
 * The options of the metric registry table.
 */
public final class TableOptions {
    public static final TableOptions DEFAULT = new TableOptions();
}
