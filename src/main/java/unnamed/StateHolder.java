/*
 * Both fields are volatile, so a value written on one thread is seen by readers on others. state
 * starts null and optionalState starts empty.
 */
package unnamed;

import j$.util.Optional;

/**
 * Holds state shared by the objects it is handed to: the current state, and a state that may be
 * absent. Both start unset.
 */
public final class StateHolder {
    public volatile Object state;
    public volatile Optional optionalState = Optional.empty();

    public StateHolder() {
    }
}
