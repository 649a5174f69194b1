/*
 * Offers two lifecycle calls, flush and release, with no arguments or results.
 */
package unnamed;

/** Hands state changes to observers; flushed and released once they were all told. */
public interface StateDispatcher {
    void flush();

    void release();
}
