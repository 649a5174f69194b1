/*
 * Single-method interface; release gives the resource back once its holder is done with it.
 */
package unnamed;

/** A resource that is given back when it is no longer used. */
public interface Releasable {

    void release();
}
