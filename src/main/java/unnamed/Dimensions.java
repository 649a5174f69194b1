/*
 * Holds three int values and a bit field as public fields, and answers its ProtoMessage base
 * through dynamicMethod by mode number. The field table's one entry that is not a string is
 * NumberValidator.VALIDATOR_4. A single default instance is made and registered in the static
 * block. Modes 3, 5, 6 and 7 all use it, and static initialization makes sure it exists before any
 * instance can call dynamicMethod.
 */
package unnamed;

public final class Dimensions extends ProtoMessage
        implements ProtoMessageMarker {
    public static final Dimensions DEFAULT_INSTANCE;

    public int width;
    public int height;
    public int mode;
    public int bitField0;

    private Dimensions() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Mode 1 always answers 1, because the class keeps no memoized byte.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        NumberValidator.
                                VALIDATOR_4,
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new Dimensions();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Second read under the lock, so racing first calls agree on one parser.
                    synchronized (Dimensions.class) {
                        parser = PARSER;

                        if (parser == null) {
                            parser =
                                    new DefaultMessageParser(
                                            DEFAULT_INSTANCE);
                            PARSER =
                                    parser;
                        }
                    }
                }

                return parser;
            }
            default:
                // Mode 2 and any unknown mode return null.
                return null;
        }
    }

    static {
        Dimensions instance =
                new Dimensions();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        Dimensions.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
