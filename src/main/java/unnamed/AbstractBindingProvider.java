/*
 * Abstract base that adds nothing to BindingProvider; each subclass supplies its own get.
 */
package unnamed;

abstract class AbstractBindingProvider implements BindingProvider {
}
