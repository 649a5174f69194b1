/*
 * One getter for the hint of the text field a group holds.
 */
package unnamed;

/** A view group that holds the hint of the text field inside it. */
public interface HintProvider {

    CharSequence getHint();
}
