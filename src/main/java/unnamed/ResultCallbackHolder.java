/*
 * Subclasses supply the remove-then-reinstall step for the VcnContext they are given.
 */
package unnamed;

/**
 * An action on VCN state that, once its settings are stored (or failed to store), removes what it
 * installed earlier and installs it again so the stored settings take effect.
 */
public abstract class ResultCallbackHolder {

    public abstract void removeAndReinstall(VcnContext context);
}
