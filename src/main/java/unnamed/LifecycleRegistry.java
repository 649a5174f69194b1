package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle of a {@link LifecycleOwner}: its current state and the observers told about each
 * step as the owner moves it with {@link #moveTo}. An observer added late is first brought up to
 * the current state. Used on the owner's main thread.
 */
public final class LifecycleRegistry {
    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    public LifecycleState state = LifecycleState.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void addObserver(LifecycleObserver observer) {
        // An observer already present (by equals) is not added twice, so it never receives doubled
        // events.
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        // Replays from CREATED up to the current state: in STARTED a new observer gets onCreate,
        // then onStart; in INITIALIZED or DESTROYED it gets nothing.
        for (int level = LifecycleState.CREATED.ordinal(); level <= state.ordinal(); level++) {
            stepUp(observer, LifecycleState.values()[level]);
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /** Moves to the target state, telling the observers about every step on the way. */
    public void moveTo(LifecycleState target) {
        while (state != target) {
            if (state == LifecycleState.DESTROYED) {
                // DESTROYED is final: asking for any other target from it throws.
                throw new IllegalStateException("no event after DESTROYED");
            }
            boolean up = target.ordinal() > state.ordinal();
            // Going up takes the next ordinal; going down from CREATED jumps to DESTROYED,
            // skipping INITIALIZED. So RESUMED to DESTROYED calls onPause, onStop, then onDestroy.
            LifecycleState next = up
                    ? LifecycleState.values()[state.ordinal() + 1]
                    : (state == LifecycleState.CREATED
                            ? LifecycleState.DESTROYED
                            : LifecycleState.values()[state.ordinal() - 1]);
            LifecycleState from = state;
            // The state changes before observers are called, so an observer reading state sees the
            // new one.
            state = next;
            // A copy, since observers may remove themselves while being told.
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                if (up) {
                    stepUp(observer, next);
                } else {
                    // Downward events are chosen by the state being left, upward events by the
                    // state reached.
                    stepDown(observer, from);
                }
            }
        }
    }

    private void stepUp(LifecycleObserver observer, LifecycleState reached) {
        switch (reached) {
            case CREATED:
                observer.onCreate();
                break;
            case STARTED:
                observer.onStart();
                break;
            case RESUMED:
                observer.onResume();
                break;
            default:
                break;
        }
    }

    private void stepDown(LifecycleObserver observer, LifecycleState left) {
        switch (left) {
            case RESUMED:
                observer.onPause();
                break;
            case STARTED:
                observer.onStop();
                break;
            case CREATED:
                observer.onDestroy(owner);
                break;
            default:
                break;
        }
    }
}
