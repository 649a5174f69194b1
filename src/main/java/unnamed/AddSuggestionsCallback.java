/*
 * Handles the outcome of a Passpoint suggestion submission made by AddHs2SuggestionsTask. On
 * success it filters the response map's entries for failures and logs the added count against the
 * attempted count. When every entry failed it raises a counter, and it passes each failed entry to
 * a consumer built with the owning task. On failure it only logs the throwable, tagged with the
 * owner's label.
 */
package unnamed;

import android.content.Context;

import j$.util.Collection$_EL;

import java.util.concurrent.atomic.AtomicInteger;

final class AddSuggestionsCallback implements FutureCallback {
  final AddHs2SuggestionsTask owner;
  final VcnContext state;
  final ImmutableSet configs;

  @Override
  public final void onSuccess(Object response) {
    ImmutableMap response2 = (ImmutableMap) response;

        Context context = state.context;
        // The consumer is given this counter while it walks configs, and the log below then reads
        // the counter as the total attempted.
        AtomicInteger suggestionCount = new AtomicInteger();
        PrintWriterConsumer consumer = new PrintWriterConsumer(suggestionCount, 14);
        Collection$_EL.forEach(configs, consumer);

        int sizeHint = ImmutableList.SIZE_HINT;
        ImmutableList failedSuggestions =
            (ImmutableList) Collection$_EL.stream(response2.entrySet())
                .filter(SunspotPredicates.IS_FAILED_ENTRY)
                .collect(CollectCollectors.TO_IMMUTABLE_LIST);

        // The added figure is the total minus the failed entries. For example, a total of 5 with 2
        // failed entries logs "Added 3/5".
        InMemoryLogs.logWithTag(
            "AddHs2Suggestions",
            "[%s] Added %d/%d suggestions",
            owner.label,
            suggestionCount.get() - failedSuggestions.size(),
            suggestionCount.get());

        if (failedSuggestions.isEmpty()) {
          return;
        }

        // The counter is raised only when every response entry failed. For example, 2 failures
        // among 3 entries skip it but still reach the per-failure handling below.
        if (failedSuggestions.size() == response2.size()) {
          ClearcutTracker.getInstance(context)
                  .incrementCounter("AUTO_WIFI_ADD_SUGGESTIONS_FAILED");
        }

        PrintWriterConsumer consumer2 = new PrintWriterConsumer(owner, 15);
        Collection$_EL.forEach(failedSuggestions, consumer2);
  }

  @Override
  public final void onFailure(Throwable caught) {
    InMemoryLogs.logWithTag(
        "AddHs2Suggestions",
        "[%s] AddPasspointSuggestions threw Exception, see logcat",
        owner.label);
    GcsLog.logWarningWithThrowable(
        caught, "[%s] AddPasspointSuggestions failed!", owner.label);
  }

  public AddSuggestionsCallback(AddHs2SuggestionsTask owner, VcnContext state, ImmutableSet configs) {
    this.owner = owner;
    this.state = state;
    this.configs = configs;
  }
}
