/*
 * A lite message with no fields of its own whose content is carried in extensions; it answers
 * runtime requests through dynamicMethod and hands out an extendable builder.
 */
package unnamed;

/** A flags request that carries its configuration as an extension. */
public final class ProtoRequest extends ExtendableMessage implements ProtoMessageMarker {
    public static final ProtoRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;


    static {
        DEFAULT_INSTANCE = new ProtoRequest();
        ProtoMessage.registerDefaultInstance(ProtoRequest.class, DEFAULT_INSTANCE);
    }

    private ProtoRequest() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // No field entries are passed, matching a class that declares no fields.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new ProtoRequest();
            case 4:
                return new ExtendableBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRequest.class) {
                        parser = PARSER;
                        // Checked again under the class lock so threads that first saw null
                        // together create only one parser; the volatile read outside the lock
                        // skips locking once the parser exists.
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
