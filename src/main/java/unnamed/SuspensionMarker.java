/*
 * A one-value enum used as a sentinel result.
 */
package unnamed;

/**
 * The value a suspending block returns when it has suspended instead of finishing.
 */
public enum SuspensionMarker {
    COROUTINE_SUSPENDED
}
