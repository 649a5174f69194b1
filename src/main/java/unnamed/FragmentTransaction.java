package unnamed;

/**
 * A set of fragment changes applied together. {@link #commit()} schedules them on the main thread;
 * {@link FragmentManager#execSingleAction} applies a committed transaction at once.
 */
public abstract class FragmentTransaction {

    /** Adds the fragment into the activity view with the container id (0 for no view). */
    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

    /** Schedules the changes and returns the transaction id (-1 as it is not on the back stack). */
    public abstract int commit();
}
