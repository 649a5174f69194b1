/*
 * The lookup contract for work items: list them all, or find one by name as an Optional.
 */
package unnamed;

import j$.util.Optional;

/** Supplies the core library's work items: all of them, or one by its name. */
public interface WorkItemProvider {
  ImmutableList getWorkItems();

  Optional findWorkItem(String workItemName);
}
