/*
 * A message type with no fields whose operations are all served by dynamicMethod; the static block
 * creates and registers the default instance that builders, the parser and case 5 use.
 */
package unnamed;

/** A package metric: storage sizes of the app package. */
public final class PackageMetric extends ProtoMessage implements ProtoMessageMarker {

    public static final PackageMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        PackageMetric defaultInstance = new PackageMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(PackageMetric.class, defaultInstance);
    }

    private PackageMetric() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Shifted by one: method 1 gives the byte 1, 3 the message info with no fields, 4 a new
        // instance, 5 a builder, 6 the default and 7 the parser; 2 and others give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new PackageMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile field, so at most one parser is stored
                // and other threads see it fully built.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (PackageMetric.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                return null;
        }
    }
}
