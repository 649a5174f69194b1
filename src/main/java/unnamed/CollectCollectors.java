/*
 * Each collector adds elements to a builder and builds once at the end. The combiner, used when a
 * parallel stream merges partial results, appends the right builder's contents after the left's,
 * so encounter order holds.
 */
package unnamed;

import java.util.stream.Collector;

/** Stream collectors that gather elements into immutable collections. */
public final class CollectCollectors {
    /** Collects into an immutable list, in encounter order. */
    public static final Collector<Object, ?, ImmutableList<Object>> TO_IMMUTABLE_LIST =
            Collector.of(
                    ImmutableList.Builder::new,
                    ImmutableList.Builder::add,
                    (left, right) -> left.addAll(right.build()),
                    ImmutableList.Builder::build);

    /** Collects into an immutable set, in encounter order, dropping repeats. */
    public static final Collector<Object, ?, ImmutableSet<Object>> TO_IMMUTABLE_SET =
            Collector.of(
                    ImmutableSet.Builder::new,
                    ImmutableSet.Builder::add,
                    (left, right) -> left.addAll(right.build()),
                    ImmutableSet.Builder::build);

    private CollectCollectors() {}
}
