/*
 * Holds a Signal, a list of filters, a list of conditions and an int bit field, answering message
 * hooks through dynamicMethod. Its info array passes SignalFilter.class and Condition3.class as
 * class references among the string entries. The other cases return a new instance, a builder, the
 * default instance or a parser created once.
 */
package unnamed;

public final class TopicConfig extends ProtoMessage implements ProtoMessageMarker {
    public static final TopicConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public Signal signal;
    public ProtoList conditions;
    public ProtoList filters;
    public int bitField0;

    private TopicConfig() {
        // Both lists start as the same shared empty list, so neither is null on a new instance.
        final ProtoLists b = ProtoLists.EMPTY;
        this.conditions = b;
        this.filters = b;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // The selector is reduced by one, so n of 3 yields the layout info.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", SignalFilter.class, "", Condition3.class, ""};
                return this.newMessageInfo(TopicConfig.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new TopicConfig();
            }
            case 4: {
                return new MessageBuilder(TopicConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return TopicConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                // A parser that is already set is returned without taking the lock.
                final MessageParser parser = TopicConfig.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (TopicConfig.class) {
                    MessageParser parser2;
                    // Only the first thread to find the field null inside the lock creates the
                    // parser, and later threads reuse it.
                    if ((parser2 = TopicConfig.PARSER) == null) {
                        parser2 = new DefaultMessageParser(TopicConfig.DEFAULT_INSTANCE);
                        TopicConfig.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                return null;
            }
        }
    }

    static {
        // The single default instance is created and registered when the class is initialized.
        registerDefaultInstance(TopicConfig.class, DEFAULT_INSTANCE = new TopicConfig());
    }
}
