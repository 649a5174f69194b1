package unnamed;

/** A node of a list of waiters, to which a waiting clause attaches itself. */
public abstract class Node {
}
