/*
 * Lets the enums of the messages expose the number stored for each value.
 */
package unnamed;

/** An enum of the app's messages whose values carry their stored numbers. */
public interface ProtoEnumValue {
    int getNumber();
}
