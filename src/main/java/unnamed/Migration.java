/*
 * Carries one value: the initial data a store resets to when what it reads is unusable.
 */
package unnamed;

/** How a store recovers from unreadable data: it starts again from the initial data. */
public final class Migration {
    public final Object initialData;

    public Migration(Object initialData) {
        this.initialData = initialData;
    }
}
