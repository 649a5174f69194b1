/*
 * Collects fragments for one transaction and queues itself with its manager on commit, which may
 * happen only once. The manager later calls matches to put it in the list of records to run as a
 * forward step, then executeOps, which adds each fragment through the manager in the order added.
 * The executed flag makes a second executeOps do nothing.
 */
package unnamed;

import java.util.ArrayList;

/** The {@link FragmentTransaction} of a {@link FragmentManager}: a list of fragments to add. */
public final class BackStackRecord extends FragmentTransaction implements ListPairMatcher {
    public final FragmentManager manager;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean committed;
    private boolean executed;

    BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        // The container id and tag are stored on the fragment itself, so the manager reads them
        // from the fragment when it adds it.
        fragment.containerId = containerViewId;
        fragment.tag = tag;
        fragments.add(fragment);
        return this;
    }

    @Override
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        // No back-stack index is handed out: the result is always -1.
        return -1;
    }

    /** Hands this transaction over to be run (records) as a forward one (not a pop). */
    @Override
    public boolean matches(ArrayList records, ArrayList isRecordPop) {
        records.add(this);
        isRecordPop.add(Boolean.FALSE);
        return true;
    }

    /** Applies the steps once; a transaction already run is skipped. */
    void executeOps() {
        // Guards against the same record being handed to executeOps twice, which would add its
        // fragments twice.
        if (executed) {
            return;
        }
        executed = true;
        for (Fragment fragment : fragments) {
            manager.addFragment(fragment);
        }
    }
}
