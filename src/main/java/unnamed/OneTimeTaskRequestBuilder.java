package unnamed;

/** Builds a request that runs its worker once (again only when the worker asks for a retry). */
public final class OneTimeTaskRequestBuilder extends TaskRequestBuilder {
  public OneTimeTaskRequestBuilder(Class<?> workerClass) {
    super(workerClass);
  }
}
