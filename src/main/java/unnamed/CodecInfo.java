/*
 * Carries a bitrate and a codec type as two int fields. Through dynamicMethod it supplies the
 * default instance, new instances, builders, message info and a single shared parser. The static
 * initializer creates and registers the default instance when the class loads.
 */
package unnamed;

public final class CodecInfo extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final CodecInfo DEFAULT_INSTANCE;
    public int bitrate;
    public int codecType;

    static {
        DEFAULT_INSTANCE = new CodecInfo();
        ProtoMessage.registerDefaultInstance(CodecInfo.class, CodecInfo.DEFAULT_INSTANCE);
    }

    /**
     * Private, so the static initializer and dynamicMethod code 4 are the only places that create
     * instances here.
     */
    private CodecInfo() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                // The third descriptor entry is a validator object rather than a string, the only
                // such entry in this array.
                objects[2] = ProbeCauseFilter.VALIDATOR_12;
                return newMessageInfo(CodecInfo.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new CodecInfo();
            }
            case 4: {
                return new MessageBuilder(CodecInfo.DEFAULT_INSTANCE);
            }
            case 5: {
                return CodecInfo.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = CodecInfo.PARSER) == null) {
                    synchronized (CodecInfo.class) {
                        if ((parser = CodecInfo.PARSER) == null) {
                            parser = (CodecInfo.PARSER = new DefaultMessageParser(CodecInfo.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default: {
                return null;
            }
        }
    }
}
