/*
 * Carries request settings: a secure flag, a port, several string identifiers, a host, a repeated
 * list and a repeated int list. The constructor gives every string an empty value and both lists
 * the shared empty constants, so a new or default instance holds no null in those fields. The
 * message-info array has nine entries, one for each declared field.
 */
package unnamed;

public final class HttpRequest extends ProtoMessage implements ProtoMessageMarker {
    public static final HttpRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public boolean secure;
    public int port;
    public String agent;
    public String buildFingerprint;
    public String androidId;
    public String checkinId;
    public ProtoList sunspotTags;
    public String host;
    public ProtoIntList tags;

    static {
        DEFAULT_INSTANCE = new HttpRequest();
        ProtoMessage.registerDefaultInstance(HttpRequest.class, DEFAULT_INSTANCE);
    }

    private HttpRequest() {
        this.agent = "";
        this.buildFingerprint = "";
        this.androidId = "";
        this.checkinId = "";
        // Both lists start as shared constants, so every fresh instance points at the same empty
        // objects until a field is replaced.
        this.sunspotTags = ProtoLists.EMPTY;
        this.host = "";
        this.tags = ProtoIntList.EMPTY;
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(HttpRequest.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "", "" });
            }
            case 3: {
                return new HttpRequest();
            }
            case 4: {
                return new MessageBuilder(HttpRequest.DEFAULT_INSTANCE);
            }
            case 5: {
                return HttpRequest.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Lazy double-checked creation: the volatile read into a local, then a locked
                // recheck, gives every caller the same parser.
                if ((parser = HttpRequest.PARSER) == null) {
                    synchronized (HttpRequest.class) {
                        if ((parser = HttpRequest.PARSER) == null) {
                            parser = new DefaultMessageParser(HttpRequest.DEFAULT_INSTANCE);
                            HttpRequest.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
