/*
 * Base for the animations of an animated selector drawable. Subclasses must supply start and stop.
 * Unless they are overridden, reverse does nothing and canReverse answers false.
 */
package unnamed;

/**
 * A running animation between two states of an {@link AnimatedSelectorDrawable}: started when the
 * state changes, stopped when the drawable jumps to its current state, and reversed when the state
 * goes back to where the transition started (if the transition allows it).
 */
public abstract class Transition {

    public abstract void start();

    public abstract void stop();

    /** Plays the transition backwards; only called when {@link #canReverse()} is true. */
    public void reverse() {
    }

    public boolean canReverse() {
        return false;
    }
}
