/*
 * Lets a suspended chain be walked frame by frame through its callers.
 */
package unnamed;

/** A frame of a suspended call chain: the frame that called it and where it stands in the code. */
public interface CallFrame {

    CallFrame getCallerFrame();

    StackTraceElement getStackTraceElement();
}
