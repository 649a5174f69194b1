/*
 * Declares a BaseNode that is also a Clause, with a volatile result and clause list; each of its
 * three overrides ends in a throw.
 */
package unnamed;

import java.util.List;

public final class ExpressionNode extends BaseNode implements Clause {
    private volatile Object internalResult;
    private volatile List clauses;

    @Override
    public final Object invoke(final Object o) {
        throw null;
    }

    @Override
    public final void release() {
        throw null;
    }

    @Override
    public final void attach(final Node node, final int n) {
        throw null;
    }
}
