/*
 * Holds the state that FragmentManager writes while a fragment is attached: its activity, manager,
 * container id, tag, view and added flag. All of these are package fields that the manager sets
 * before it calls the lifecycle hooks and clears after onDestroy. The hooks do nothing by default,
 * so a subclass overrides only the steps it needs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of an {@link AppCompatActivity} screen with its own view, put into a container of the
 * activity by the activity's {@link FragmentManager}. The manager calls the lifecycle methods: on
 * add {@link #onAttach}, {@link #onCreate}, {@link #onCreateView} and {@link #onViewCreated}; on
 * removal or when the activity goes, {@link #onDestroyView} and {@link #onDestroy}.
 */
public class Fragment {
    private Bundle arguments;
    /**
     * Non-null only between FragmentManager.addFragment and removeFragment, since the manager sets
     * it before onAttach and clears it after onDestroy.
     */
    AppCompatActivity activity;
    FragmentManager manager;
    int containerId;
    String tag;
    View view;
    /**
     * Turns true before onAttach runs, so setArguments already throws from inside the lifecycle
     * hooks.
     */
    boolean added;

    public Fragment() {
    }

    /** Sets the arguments; only before the fragment is added. */
    public void setArguments(Bundle arguments) {
        // Arguments are frozen once the manager has added the fragment; changing them afterwards
        // throws instead of being ignored.
        if (added) {
            throw new IllegalStateException("Fragment already added");
        }
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /** Returns the activity, or null while the fragment is not added. */
    public final AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * The activity serves as the Context, so this is null whenever the fragment is not added.
     */
    public Context getContext() {
        return activity;
    }

    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public final boolean isAdded() {
        return added;
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public final String getString(int resId) {
        // Needs the fragment to be added, because activity is null otherwise and the call cannot
        // reach the activity's resources.
        return activity.getString(resId);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Returns the fragment's view, or null for a fragment without one. */
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null makes the manager skip both inserting a view into the container and
        // calling onViewCreated.
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
