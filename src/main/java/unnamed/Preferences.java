/*
 * Holds two boolean settings and a locale string that starts empty. The static helper
 * enableAutoSave sets one of those flags directly on a given instance. Otherwise the class follows
 * the shared pattern: a registered default instance, plus a numbered dispatch method for
 * instances, builders and a lazily created parser.
 */
package unnamed;

public final class Preferences extends ProtoMessage implements ProtoMessageMarker {
    public static final Preferences DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public boolean autoSave;
    public boolean verbose;
    public String locale;

    static {
        DEFAULT_INSTANCE = new Preferences();
        ProtoMessage.registerDefaultInstance(Preferences.class, DEFAULT_INSTANCE);
    }

    private Preferences() {
        // Only the string needs setting. Both booleans already start false in a new instance.
        this.locale = "";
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
                return newMessageInfo(Preferences.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new Preferences();
            }
            case 4: {
                return new MessageBuilder(Preferences.DEFAULT_INSTANCE);
            }
            case 5: {
                return Preferences.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Double-checked lazy creation keeps one parser even when the first calls race.
                if ((parser = Preferences.PARSER) == null) {
                    synchronized (Preferences.class) {
                        if ((parser = Preferences.PARSER) == null) {
                            parser = new DefaultMessageParser(Preferences.DEFAULT_INSTANCE);
                            Preferences.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
    
    /**
     * Writes the field on the given instance directly, not through a builder. A null argument
     * raises NullPointerException.
     */
    public static void enableAutoSave(final Preferences preferences) {
        preferences.autoSave = true;
    }
}
