/*
 * A rule that reports whether it holds for a given ConditionContext.
 */
package unnamed;

public interface Condition {
    boolean matches(ConditionContext context);
}
