package unnamed;

public final class FlagMessage extends ProtoMessage implements ProtoMessageMarker {
    public static final FlagMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private byte memoizedIsInitialized;

    private FlagMessage() {
        this.memoizedIsInitialized = 2;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        switch (n - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                return this.newMessageInfo(FlagMessage.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new FlagMessage();
            }
            case 4: {
                return new MessageBuilder(FlagMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return FlagMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                final MessageParser parser = FlagMessage.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (FlagMessage.class) {
                    MessageParser parser2;
                    if ((parser2 = FlagMessage.PARSER) == null) {
                        parser2 = new DefaultMessageParser(FlagMessage.DEFAULT_INSTANCE);
                        FlagMessage.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                byte b;
                if (o == null) {
                    b = 0;
                }
                else {
                    b = 1;
                }
                final byte memoizedIsInitialized = b;
                this.memoizedIsInitialized = memoizedIsInitialized;
                return null;
            }
        }
    }

    static {
        registerDefaultInstance(FlagMessage.class, DEFAULT_INSTANCE = new FlagMessage());
    }
}
