/*
 * Holds a text string and a repeated icon list, starting from an empty string and the shared empty
 * list. The static block creates and registers the one default instance. The numbered dispatch
 * method returns that instance, new instances, builders seeded from it, or a parser made on first
 * request.
 */
package unnamed;

public final class Label extends ProtoMessage implements ProtoMessageMarker {
    public static final Label DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public String text;
    public ProtoList icon;

    static {
        DEFAULT_INSTANCE = new Label();
        ProtoMessage.registerDefaultInstance(Label.class, DEFAULT_INSTANCE);
    }

    private Label() {
        this.text = "";
        // The icon list starts as the shared empty constant, so instances share it until the field
        // is replaced.
        this.icon = ProtoLists.EMPTY;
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
                return newMessageInfo(Label.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            case 3: {
                return new Label();
            }
            case 4: {
                return new MessageBuilder(Label.DEFAULT_INSTANCE);
            }
            case 5: {
                return Label.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The check is repeated under the class lock, so only the first caller creates the
                // parser.
                if ((parser = Label.PARSER) == null) {
                    synchronized (Label.class) {
                        if ((parser = Label.PARSER) == null) {
                            parser = new DefaultMessageParser(Label.DEFAULT_INSTANCE);
                            Label.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
