/*
 * Message with a flags int, a ScanDetail sub-message and a size, on the ProtoMessage base. The
 * static block registers the default instance, and dynamicMethod serves the base class's numbered
 * requests.
 */
package unnamed;

public final class ScanSettingsProto extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser parser;
    public static final ScanSettingsProto DEFAULT_INSTANCE = new ScanSettingsProto();
    public int flags;
    public ScanDetail detail;
    public int size;
    
    static {
        ProtoMessage.registerDefaultInstance(ScanSettingsProto.class, DEFAULT_INSTANCE);
    }

    /**
     * Leaves every field at its Java default: the ints are zero and detail is null.
     */
    private ScanSettingsProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request numbers are shifted down by one; 2 and any number not listed return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The layout ends with an enum verifier from EnumVerifiers rather than a class
                // reference.
                Object[] objectsToCheck = {
                    "", "", "", EnumVerifiers.SCAN_SETTINGS_VERIFIER
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new ScanSettingsProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the class builds the parser once, and the volatile
                // field publishes it to other threads.
                MessageParser p = parser;
                if (p == null) {
                    synchronized (ScanSettingsProto.class) {
                        p = parser;
                        if (p == null) {
                            p = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = p;
                        }
                    }
                }
                return p;
            }
            default:
                return null;
        }
    }
}
