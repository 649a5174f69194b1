/*
 * Packs many small callbacks into one Consumer class: the constructor binds a value and a kind,
 * and accept switches on the kind to decide how the input and the bound value are cast and
 * combined. Most kinds either enqueue a work request on a WorkItemScheduler input or write the
 * input into a holder kept in value. A kind with no case throws IllegalStateException only on the
 * first accept, not at construction, and an input or value of the wrong type for its kind throws
 * ClassCastException.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import j$.time.Duration;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * A Consumer whose behaviour is chosen by kind; value is its bound argument, cast to the type each
 * kind expects:
 * <ul>
 *   <li>1, 5, 9, 10: input is the WorkItemScheduler; schedules the work item in value.
 *   <li>3: writes input into the ConfigFlag in value.
 *   <li>7: copies the input backoff (a Duration) into the RetryPolicy2 builder in value.
 *   <li>8: input is the VNM manager; nothing needs doing with it before the network request.
 *   <li>14: counts the input in the AtomicInteger in value.
 *   <li>15: logs the input, a failed suggestion, under the label of the task in value.
 *   <li>17: unregisters the input receiver from the Context in value.
 *   <li>19, 20: runs the input bridge start or stop handler for the VNM state in value.
 * </ul>
 */
public final class PrintWriterConsumer implements Consumer {
    private final int kind;
    private final Object value;

    /**
     * Note the order: the value comes first and the kind second. Nothing is checked here; the kind
     * is first tested when accept runs.
     */
    public PrintWriterConsumer(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void accept(Object input) {
        switch (kind) {
            case 1: {
                // Builds a request under a fixed unique name with the default config, attaches the
                // work item's params and enqueues it. Unlike kinds 9 and 10, it sets no REPLACE
                // policy.
                WorkItemRequestBuilder request = WorkItemRequest.create(
                        WorkItemUniqueName.create("GatewaySessionClosedWorkItem").buildWorkItem(),
                        WorkItemRequest.DEFAULT_CONFIG);
                request.setInputData(((GatewaySessionClosedWorkItem) value).params);
                ((WorkItemScheduler) input).enqueueWork(request.build());
                return;
            }
            case 3:
                ((ConfigFlag) value).set(input);
                return;
            case 5:
                ((WorkItemScheduler) input)
                        .enqueueWork(((UpdateBridgeEnabledStateInGcsAppWorkItem) value).buildWorkRequest());
                return;
            case 7: {
                MessageBuilder builder = (MessageBuilder) value;
                // copyOnWrite is called only when the builder's message is frozen, before the
                // field is written. The long millisecond count is then narrowed to int, so a
                // backoff above Integer.MAX_VALUE milliseconds (about 24.8 days) wraps around.
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                ((RetryPolicy2) builder.instance).backoffMillis = (int) ((Duration) input).toMillis();
                return;
            }
            case 8:
                return;
            case 9: {
                WorkItemRequestBuilder request = WorkItemRequest.create(
                        WorkItemUniqueName.create("cgalvgcGcsLib_WormholeConfigDownloadWorkItem")
                                .buildWorkItem(),
                        WorkItemRequest.DEFAULT_CONFIG);
                Object params = ((ConfigInstallWorker) value).params;
                // Params of any other type, and null, are skipped, and the request is enqueued
                // without input data.
                if (params instanceof WorkerParamsBuilder) {
                    request.setInputData((WorkerParamsBuilder) params);
                }
                // REPLACE is set both here and on the kind 10 request, each under its own unique
                // name.
                request.setPolicy(ExistingWorkPolicy.REPLACE);
                ((WorkItemScheduler) input).enqueueWork(request.build());
                return;
            }
            case 10: {
                WorkItemRequestBuilder request = WorkItemRequest.create(
                        WorkItemUniqueName.create("cgalvgcGcsLib_WormholeIpRotateOneoffWorkItem")
                                .buildWorkItem(),
                        WorkItemRequest.DEFAULT_CONFIG);
                request.setPolicy(ExistingWorkPolicy.REPLACE);
                ((WorkItemScheduler) input).enqueueWork(request.build());
                return;
            }
            case 14:
                ((AtomicInteger) value).incrementAndGet();
                return;
            case 15:
                // The input fills the %s, so its toString appears in the logged line.
                InMemoryLogs.logWithTag(
                        ((AddHs2SuggestionsTask) value).label, "Suggestion failed: %s", input);
                return;
            case 17:
                ((Context) value).unregisterReceiver((BroadcastReceiver) input);
                return;
            case 19:
            case 20:
                // A Runnable input is run and value plays no part. Any other input must be a
                // Consumer, which receives value as its argument.
                if (input instanceof Runnable) {
                    ((Runnable) input).run();
                } else {
                    ((Consumer) input).accept(value);
                }
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
