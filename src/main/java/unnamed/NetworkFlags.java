/*
 * Contract for four boolean switches and one long setting; WifiAssistantFlags implements it.
 */
package unnamed;

public abstract interface NetworkFlags {
    public abstract long getLongValue();
    public abstract boolean isEnabledA();
    public abstract boolean isEnabledB();
    public abstract boolean isEnabledC();
    public abstract boolean isEnabledD();
}
