/*
 * On each result, asks the service to run a request for the stored package name, or takes an empty
 * task when the service is below a minimum version. Completion is then dispatched on the stored
 * executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class PackageTaskRunner implements ResultListener {
  public final ServiceClient service;
  public final String packageName;
  public final Executor executor;

  public PackageTaskRunner(ServiceClient service, String packageName, Executor executor) {
    this.service = service;
    this.packageName = packageName;
    this.executor = executor;
  }

  @Override
  public final void onResult(Object futureScanResult) {
    boolean enabled = UpdateFlags.ENABLED;
    ServiceClient apiService = service;
    String apiKey = packageName;
    Task task;
    if (!apiService.hasMinVersion(12451000)) {
      task = ServiceClient.emptyTask();
    } else {
      RequestBuilder requestCreator = Requests.builder2();
      requestCreator.request = new RequestArgs(apiKey, 2);
      task = apiService.execute(requestCreator.build());
    }
    task.addCompletionListener(
        executor,
        new CallbackDispatcher(apiKey, 2));
  }
}
