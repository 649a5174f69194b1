/*
 * Both fields start equal. current may change while initial never does, so assigning initial back
 * to current resets the value.
 */
package unnamed;

/** A value that can go back to the value it started with. */
public final class ResettableValue {
    public final Object initial;
    public Object current;

    public ResettableValue(Object initial) {
        this.initial = initial;
        this.current = initial;
    }
}
