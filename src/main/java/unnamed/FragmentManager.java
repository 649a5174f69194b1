/*
 * Runs fragment transactions for one AppCompatActivity and tracks the fragments currently added. A
 * committed BackStackRecord goes into a locked pending list, and a single Runnable posted to the
 * main looper drains it. Each record's executeOps then calls addFragment or removeFragment, which
 * drive the fragment's lifecycle hooks in a fixed order. execSingleAction runs records at once
 * instead, and dispatchDestroy removes everything when the activity ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps the fragments of an {@link AppCompatActivity}: adds them with their views into the
 * activity's containers and removes them again.
 */
public final class FragmentManager {
    private final AppCompatActivity host;
    /**
     * Kept in add order; lookups scan it from the end, so later additions win.
     */
    private final ArrayList<Fragment> added = new ArrayList<>();
    /**
     * Only read or written while holding its own lock.
     */
    private final ArrayList<BackStackRecord> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can find and drop an earlier post of it.
     */
    private final Runnable execPending = this::execPendingActions;

    FragmentManager(AppCompatActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    /** Returns the fragment last added into the container id, or null. */
    public Fragment findFragmentById(int id) {
        // Scans from the newest entry: with two fragments added into container 5, the one added
        // second is returned.
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (fragment.containerId == id) {
                return fragment;
            }
        }
        return null;
    }

    /** Runs the transactions the action hands over, now, on the calling (main) thread. */
    public void execSingleAction(ListPairMatcher action, boolean allowStateLoss) {
        // Throws only when state loss is not allowed and the activity is already destroyed; with
        // allowStateLoss the records still run.
        if (!allowStateLoss && host.isDestroyed()) {
            throw new IllegalStateException("Activity has been destroyed");
        }
        ArrayList records = new ArrayList();
        ArrayList isRecordPop = new ArrayList();
        // The action fills records; only when it returns true do they run, in list order, before
        // this method returns.
        if (action.matches(records, isRecordPop)) {
            for (Object record : records) {
                ((BackStackRecord) record).executeOps();
            }
        }
    }

    void enqueue(BackStackRecord record) {
        synchronized (pending) {
            pending.add(record);
        }
        // Removing before posting leaves at most one queued drain, so several enqueues in a row
        // are handled by one execPendingActions run.
        handler.removeCallbacks(execPending);
        handler.post(execPending);
    }

    private void execPendingActions() {
        ArrayList<BackStackRecord> records;
        synchronized (pending) {
            // The batch is copied and cleared under the lock and then run outside it, so a record
            // enqueued during execution lands in the next batch.
            records = new ArrayList<>(pending);
            pending.clear();
        }
        for (BackStackRecord record : records) {
            record.executeOps();
        }
    }

    /** Adds the fragment, creating its view into its container. */
    void addFragment(Fragment fragment) {
        // Adding the same fragment twice throws instead of creating a second view.
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        added.add(fragment);
        // These fields are set before onAttach, so getActivity, getFragmentManager and isAdded
        // already work inside the hooks.
        fragment.manager = this;
        fragment.activity = host;
        fragment.added = true;
        fragment.onAttach(host);
        fragment.onCreate(null);
        // Container id 0 means no container; a non-zero id that findViewById cannot resolve also
        // gives null.
        ViewGroup container =
                fragment.containerId != 0 ? (ViewGroup) host.findViewById(fragment.containerId) : null;
        View view = fragment.onCreateView(LayoutInflater.from(host), container, null);
        fragment.view = view;
        // Without a view, onViewCreated is skipped; a view without a container still gets
        // onViewCreated but is never attached.
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            fragment.onViewCreated(view, null);
        }
    }

    /** Removes the fragment and its view. */
    void removeFragment(Fragment fragment) {
        // A fragment that is not added is ignored, so removing it twice is a no-op.
        if (!added.remove(fragment)) {
            return;
        }
        if (fragment.view != null) {
            // onDestroyView runs while the view is still attached to its parent.
            fragment.onDestroyView();
            if (fragment.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            fragment.view = null;
        }
        // onDestroy runs even for a fragment that never had a view.
        fragment.onDestroy();
        fragment.added = false;
        // The references are cleared only after onDestroy, so the hook can still use getActivity.
        fragment.activity = null;
        fragment.manager = null;
    }

    /** Removes every fragment; the activity is going away. */
    void dispatchDestroy() {
        // Drops a queued drain so no pending run fires after the activity is torn down.
        handler.removeCallbacks(execPending);
        // Walks backward because removeFragment shrinks the list, which also removes the newest
        // fragment first.
        for (int i = added.size() - 1; i >= 0; i--) {
            removeFragment(added.get(i));
        }
    }
}
