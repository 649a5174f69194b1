/*
 * Entry-point contract that ServiceComponentHolder looks up to obtain an AppComponentBuilder.
 */
package unnamed;

public interface ComponentProvider {
    AppComponentBuilder getBuilder();
}
