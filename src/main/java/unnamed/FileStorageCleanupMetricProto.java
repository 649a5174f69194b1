/*
 * A message with two int fields, bitField0 and eventType, dispatched through dynamicMethod like
 * the field-less messages. Its schema info carries one entry per field, while the marker, new
 * instance, builder, default instance and lazy parser work as they do there. The default instance
 * is registered when the class loads.
 */
package unnamed;

/** A metric about cleaning up stored files. */
public final class FileStorageCleanupMetricProto extends ProtoMessage implements ProtoMessageMarker {
    public static final FileStorageCleanupMetricProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int eventType;

    static {
        DEFAULT_INSTANCE = new FileStorageCleanupMetricProto();
        ProtoMessage.registerDefaultInstance(FileStorageCleanupMetricProto.class, DEFAULT_INSTANCE);
    }

    private FileStorageCleanupMetricProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Passes a two-element array, one entry per declared field, where the field-less
                // messages pass null.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new FileStorageCleanupMetricProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Reads the volatile field once into a local, so the common path costs a single
                // volatile read.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (FileStorageCleanupMetricProto.class) {
                        parser = PARSER;
                        // Rechecked under the class lock, so threads that raced past the first
                        // check still end up sharing one parser.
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
