/*
 * Stores one owner of whichever type the chosen constructor takes, and run casts it back according
 * to the index. The index must match the constructor used, or run fails with a ClassCastException.
 */
package unnamed;

import android.os.StrictMode;

/**
 * A runnable with one of several jobs, chosen by index. 17 runs a task under a StrictMode thread
 * policy; 18 and 19 hand a scheduled task, when its delay is over, to the executor of its
 * ScheduledExecutorWrapper; 20 runs a task within the context that a ContextProvider gives.
 */
public final class IndexedRunnable implements Runnable {
    private final Object owner;
    private final Runnable task;
    private final int index;

    public IndexedRunnable(StrictMode.ThreadPolicy policy, Runnable task, int index) {
        this((Object) policy, task, index);
    }

    public IndexedRunnable(ScheduledExecutorWrapper wrapper, ListenableTask task, int index) {
        this((Object) wrapper, task, index);
    }

    public IndexedRunnable(ContextProvider provider, Runnable task, int index) {
        this((Object) provider, task, index);
    }

    private IndexedRunnable(Object owner, Runnable task, int index) {
        this.owner = owner;
        this.task = task;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 17:
                // The policy is set on the thread running this, then the task runs on that same
                // thread; the policy is not restored afterward.
                StrictMode.setThreadPolicy((StrictMode.ThreadPolicy) owner);
                task.run();
                return;
            case 18:
            case 19:
                ((ScheduledExecutorWrapper) owner).execute(task);
                return;
            // Every index other than 17, 18 and 19 ends here and treats the owner as a
            // ContextProvider.
            default:
                ((ContextProvider) owner).getContext().run(task);
                return;
        }
    }
}
