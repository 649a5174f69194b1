/*
 * Lists the three call styles of a stub; ordinals follow the declaration order.
 */
package unnamed;

/** Which kind of stub made a call. */
public enum StubType {
    BLOCKING,
    FUTURE,
    ASYNC
}
