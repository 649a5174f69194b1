/*
 * Describes one channel by index, width and a list field, and answers ProtoMessage's integer-coded
 * requests in dynamicMethod. Those requests return instances, builders, descriptor data, the
 * default instance and a shared parser. The static initializer creates and registers the default
 * instance.
 */
package unnamed;

public final class ChannelConfig extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ChannelConfig DEFAULT_INSTANCE;
    public int channelIndex;
    public int channelWidth;
    public ProtoList modulation;

    static {
        DEFAULT_INSTANCE = new ChannelConfig();
        ProtoMessage.registerDefaultInstance(ChannelConfig.class, ChannelConfig.DEFAULT_INSTANCE);
    }

    private ChannelConfig() {
        // Starting from the shared empty list keeps modulation non-null on every new instance, the
        // default one included.
        this.modulation = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                // The descriptor array carries the CodecInfo class object, so building message
                // info loads CodecInfo as well.
                objects[2] = CodecInfo.class;
                objects[3] = "";
                objects[4] = ProbeCauseFilter.VALIDATOR_13;
                return newMessageInfo(ChannelConfig.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ChannelConfig();
            }
            case 4: {
                return new MessageBuilder(ChannelConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return ChannelConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Double-checked locking: the unlocked read serves the common case, and the second
                // read under the class lock stops two threads from each creating a parser.
                if ((parser = ChannelConfig.PARSER) == null) {
                    synchronized (ChannelConfig.class) {
                        if ((parser = ChannelConfig.PARSER) == null) {
                            parser = (ChannelConfig.PARSER = new DefaultMessageParser(ChannelConfig.DEFAULT_INSTANCE));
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
