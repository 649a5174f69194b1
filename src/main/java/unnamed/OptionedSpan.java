/*
 * Span base holding SpanOptions whose name must not be null. getSpanOptions returns the stored
 * options passed through withName with getSpanName(), for both the child and the root constructor.
 */
package unnamed;

import java.util.UUID;

abstract class OptionedSpan extends BaseSpan {
    private final SpanOptions spanOptions;

    public OptionedSpan(String string, Span span, SpanOptions spanOptions) {
        super(string, span);
        FlagPreconditions.checkNotNull(spanOptions.name);
        this.spanOptions = spanOptions;
    }

    @Override
    public final SpanOptions getSpanOptions() {
        return SpanOptions.withName(spanOptions, getSpanName());
    }

    public OptionedSpan(String string, UUID uuid, SpanOptions spanOptions) {
        super(string, uuid);
        FlagPreconditions.checkNotNull(spanOptions.name);
        this.spanOptions = spanOptions;
    }
}
