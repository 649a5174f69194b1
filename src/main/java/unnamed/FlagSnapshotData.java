/*
 * Lite proto message whose dynamicMethod answers numbered requests by handing out the default
 * instance, new instances, builders and one shared parser. The static block registers DEFAULT so
 * the instance can be found by class.
 */
package unnamed;

/**
 * A flag snapshot of one Phenotype package as stored in a file: the flag values by name, the
 * snapshot and server tokens, the configuration version and the experiment token bytes.
 */
public final class FlagSnapshotData extends ProtoMessage implements ProtoMessageMarker {
    public static final FlagSnapshotData DEFAULT;
    private static volatile MessageParser PARSER;
    public MapFieldLite flags;
    public String snapshotToken;
    public String serverToken;
    public long configurationVersion;
    public ByteString tokenBytes;

    static {
        // DEFAULT is built before registration, so the registry never sees a null instance.
        DEFAULT = new FlagSnapshotData();
        ProtoMessage.registerDefaultInstance(FlagSnapshotData.class, DEFAULT);
    }

    private FlagSnapshotData() {
        // Every field starts non-null and empty, with the version at 0, so an unset snapshot reads
        // as empty rather than null.
        flags = MapFieldLite.EMPTY_MAP_FIELD;
        snapshotToken = "";
        serverToken = "";
        tokenBytes = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The request number is shifted down by one. Request 1 answers the byte 1, 3 the message
        // info, 4 a fresh instance, 5 a builder, 6 DEFAULT and 7 the parser; 2 and any other
        // number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new FlagSnapshotData();
            case 4:
                return new MessageBuilder(DEFAULT);
            case 5:
                return DEFAULT;
            case 6: {
                // Double-checked creation: the volatile field lets readers skip the lock once a
                // parser exists, and the second read under the lock stops two threads from each
                // making one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (FlagSnapshotData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT);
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
