/*
 * An empty protocol message whose behaviour all goes through dynamicMethod, which switches on an
 * operation number: initialized marker, schema info, new instance, builder, default instance and
 * parser. The static block creates the shared default instance and registers it with ProtoMessage
 * when the class loads. The parser is created lazily, once per class.
 */
package unnamed;

/**
 * The experiments the app takes part in, sent with its Phenotype registration; an empty message.
 */
public final class ExperimentToken extends ProtoMessage implements ProtoMessageMarker {
    public static final ExperimentToken DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private ExperimentToken() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Operation numbers start at 1, hence n - 1. Operation 2 and any number past 7 fall to the
        // default and get null.
        switch (n - 1) {
            case 0: {
                // Returns 1 without checking any fields, as the message has none.
                return (byte) 1;
            }
            case 2: {
                return this.newMessageInfo(ExperimentToken.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new ExperimentToken();
            }
            case 4: {
                return new MessageBuilder(ExperimentToken.DEFAULT_INSTANCE);
            }
            case 5: {
                return ExperimentToken.DEFAULT_INSTANCE;
            }
            case 6: {
                final MessageParser parser = ExperimentToken.PARSER;
                if (parser != null) {
                    return parser;
                }
                // Double-checked locking on the volatile PARSER: the second read under the class
                // lock stops two racing threads from each installing a parser.
                synchronized (ExperimentToken.class) {
                    MessageParser parser2;
                    if ((parser2 = ExperimentToken.PARSER) == null) {
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        ExperimentToken.PARSER = parser2;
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
        registerDefaultInstance(ExperimentToken.class, DEFAULT_INSTANCE = new ExperimentToken());
    }
}
