package unnamed;

public final class TaskBridge {
  public static volatile TaskBridge INSTANCE;

  /**
   * Returns a future that completes through a listener which the task runs on the background
   * executor.
   */
  public static ListenableFuture wrapTask(TaskHandle task) {
    ValueFuture future = new ValueFuture(task);
    task.addListener(DirectExecutor.INSTANCE, new CallbackDispatcher(future,0));
    return future;
  }

}
