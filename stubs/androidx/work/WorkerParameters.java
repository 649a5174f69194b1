// Stand-in for androidx.work.WorkerParameters (Google's WorkManager library): what a worker is given for one run.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import unnamed.WorkerParams;

/** The id, input, tags and attempt number of one run of a work request. */
public final class WorkerParameters {
    private final UUID id;
    private final WorkerParams inputData;
    private final Set<String> tags;
    private final int runAttemptCount;

    /**
     * AndroidX's constructor also takes runtime extras, executors, a worker factory and progress
     * and foreground updaters; only these four are kept here.
     */
    public WorkerParameters(UUID id, WorkerParams inputData, Set<String> tags, int runAttemptCount) {
        this.id = id;
        this.inputData = inputData;
        this.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        this.runAttemptCount = runAttemptCount;
    }

    public UUID getId() {
        return id;
    }

    public WorkerParams getInputData() {
        return inputData;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getRunAttemptCount() {
        return runAttemptCount;
    }
}
