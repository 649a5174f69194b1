package unnamed;

/** A waiter that selects over several clauses and is attached, as a BaseNode, at a position of a node. */
public interface Clause {
}
