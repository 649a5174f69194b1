/*
 * A single method that takes a receiver and a continuation, both untyped.
 */
package unnamed;

/**
 * A suspending block with a receiver: it returns its result, or SuspensionMarker.COROUTINE_SUSPENDED
 * and later resumes the continuation it was given.
 */
public interface SuspendBlock {
    Object invoke(Object receiver, Object continuation);
}
