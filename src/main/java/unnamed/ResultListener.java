/*
 * A single-method callback that receives the finished result as a plain Object.
 */
package unnamed;

/** Told of a result once it is ready. */
public interface ResultListener {
    void onResult(Object result);
}
