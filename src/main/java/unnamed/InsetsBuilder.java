/*
 * Callers set the insets first, then call build to get the result.
 */
package unnamed;

/**
 * Builds a {@link WindowInsetsCompat} from an existing one with some insets replaced; there is one
 * kind per platform level, since the platform API to do this changed.
 */
public abstract class InsetsBuilder {

    public abstract void setSystemWindowInsets(Insets insets);

    public abstract WindowInsetsCompat build();
}
