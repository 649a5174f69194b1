/*
 * A message with a label string and a presence bit field. The static block registers its single
 * default instance. dynamicMethod serves the runtime's numbered requests: the initialized marker,
 * message info, new instances, builders, the default instance, and a parser created once on first
 * request.
 */
package unnamed;

/** The header of a server's answer; its label says what went wrong. */
public final class ResponseHeader extends ProtoMessage implements ProtoMessageMarker {
    public static final ResponseHeader DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public String label;

    static {
        DEFAULT_INSTANCE = new ResponseHeader();
        ProtoMessage.registerDefaultInstance(ResponseHeader.class, DEFAULT_INSTANCE);
    }

    private ResponseHeader() {
        // The label starts empty rather than null, so an unset label reads as an empty string.
        label = "";
    }

    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // The request number is shifted by one. Request 2 and unknown numbers reach default and
        // return null.
        switch (methodToInvoke - 1) {
            case 0:
                // This reports the message as initialized.
                return (byte) 1;
            case 2:
                return newMessageInfo(ResponseHeader.DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new ResponseHeader();
            case 4:
                return new MessageBuilder(ResponseHeader.DEFAULT_INSTANCE);
            case 5:
                return ResponseHeader.DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = ResponseHeader.PARSER;
                if (parser == null) {
                    // Double-checked locking: the second read under the lock stops two threads
                    // from each building a parser. The volatile field makes the stored one visible
                    // to all threads.
                    synchronized (ResponseHeader.class) {
                        parser = ResponseHeader.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(ResponseHeader.DEFAULT_INSTANCE);
                            ResponseHeader.PARSER = parser;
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
