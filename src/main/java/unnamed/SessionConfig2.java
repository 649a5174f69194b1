/*
 * Carries a version, flags and a label, plus a bit field. dynamicMethod answers ProtoMessage's
 * integer-coded requests with the default instance, new instances, builders, message info or the
 * shared parser. The static initializer creates and registers the default instance.
 */
package unnamed;

public final class SessionConfig2 extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final SessionConfig2 DEFAULT_INSTANCE;
    /** Which of the fields below are set: 1 the code, 2 the message text. */
    public int bitField0_;
    public int flags;
    public String label;
    public int version;

    static {
        DEFAULT_INSTANCE = new SessionConfig2();
        ProtoMessage.registerDefaultInstance(SessionConfig2.class, SessionConfig2.DEFAULT_INSTANCE);
    }

    private SessionConfig2() {
        // Gives label an explicit start value, so it is not null; the three ints start at zero.
        this.label = "";
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Three string entries and no validator object.
                final Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return newMessageInfo(SessionConfig2.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SessionConfig2();
            }
            case 4: {
                return new MessageBuilder(SessionConfig2.DEFAULT_INSTANCE);
            }
            case 5: {
                return SessionConfig2.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = SessionConfig2.PARSER) == null) {
                    synchronized (SessionConfig2.class) {
                        if ((parser = SessionConfig2.PARSER) == null) {
                            // Publishes the parser through the volatile field and returns that
                            // same reference to this caller.
                            parser = (SessionConfig2.PARSER = new DefaultMessageParser(SessionConfig2.DEFAULT_INSTANCE));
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
