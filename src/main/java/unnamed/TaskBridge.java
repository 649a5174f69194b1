package unnamed;

public final class TaskBridge {
  public static volatile TaskBridge INSTANCE;

  /**
   * Returns a future that completes through a listener which the task runs on the direct
   * executor.
   */
  public static ListenableFuture wrapTask(Task task) {
    ValueFuture future = new ValueFuture(task);
    task.addCompletionListener(DirectExecutor.INSTANCE, new CallbackDispatcher(future,0));
    return future;
  }

}
