/*
 * Keeps a back reference to its owning holder and nothing else; it does no work itself.
 */
package unnamed;

/**
 * The callback half of a {@link ConfigHolder} built from a Context: it keeps the holder that owns
 * it, so the holder's context is reached through it once the holder is complete.
 */
public final class HolderCallbackAdapter {
    public final ConfigHolder holder;

    public HolderCallbackAdapter(ConfigHolder holder) {
        this.holder = holder;
    }
}
