/*
 * Two mutable public fields, with no locking or checks of their own.
 */
package unnamed;

/** A task slot: the operation waiting to run, if any, and the one that runs now. */
public final class ScheduledTask {
    public PendingOperation pending;
    public Object current;
}
