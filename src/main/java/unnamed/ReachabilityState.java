/*
 * Abstract type whose subclasses answer three boolean queries: reachable, metered and roaming.
 */
package unnamed;

public abstract class ReachabilityState
{
    public abstract boolean isReachable();
    
    public abstract boolean isMetered();
    
    public abstract boolean isRoaming();
}
