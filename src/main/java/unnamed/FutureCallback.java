/*
 * Callback interface with one method for a value and one for a Throwable.
 */
package unnamed;

/**
 * Receives the outcome of a future: its value, or the cause of its failure or cancellation.
 */
public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
