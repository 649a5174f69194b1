/*
 * Groups an index, retries, a millisecond timestamp and a long token list with three nested
 * messages, EnvelopeData, PayloadPair and PacketHeader. dynamicMethod gives ProtoMessage the
 * default instance, new instances, builders, message info and a lazily built shared parser. The
 * default instance is registered at class load.
 */
package unnamed;

public final class SessionRecord extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final SessionRecord DEFAULT_INSTANCE;
    public int index;
    public EnvelopeData envelope;
    public PayloadPair pair;
    public PacketHeader header;
    public int retries;
    public long timestampMillis;
    public ProtoLongList token;

    static {
        DEFAULT_INSTANCE = new SessionRecord();
        ProtoMessage.registerDefaultInstance(SessionRecord.class, SessionRecord.DEFAULT_INSTANCE);
    }

    private SessionRecord() {
        // Only token gets a start value, the shared empty list; the three nested message fields
        // start null.
        this.token = ProtoLongList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[8];
                objects[0] = "";
                objects[1] = "";
                // Uses an enum verifier from EnumVerifiers rather than a ProbeCauseFilter
                // validator.
                objects[2] = EnumVerifiers.RECORD_VERIFIER;
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                objects[7] = "";
                return newMessageInfo(SessionRecord.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SessionRecord();
            }
            case 4: {
                return new MessageBuilder(SessionRecord.DEFAULT_INSTANCE);
            }
            case 5: {
                return SessionRecord.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = SessionRecord.PARSER) == null) {
                    // Locks on the class object, so parser creation is serialized with any other
                    // code that synchronizes on SessionRecord.class.
                    synchronized (SessionRecord.class) {
                        if ((parser = SessionRecord.PARSER) == null) {
                            parser = (SessionRecord.PARSER = new DefaultMessageParser(SessionRecord.DEFAULT_INSTANCE));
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
