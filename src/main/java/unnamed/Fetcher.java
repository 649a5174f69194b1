/*
 * Declares one asynchronous call that returns a ListenableFuture.
 */
package unnamed;

public interface Fetcher
{
    ListenableFuture fetch();
}
