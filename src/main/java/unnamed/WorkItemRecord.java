/*
 * Protocol buffer message with status, timestamp, name and id fields; its default instance is
 * registered once at class load, and dynamicMethod answers the runtime's requests by operation
 * number.
 */
package unnamed;

public final class WorkItemRecord extends ProtoMessage implements ProtoMessageMarker
{
    public static final WorkItemRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int status;
    public long timestamp;
    public String itemName;
    public String itemId;
    
    static {
        ProtoMessage.registerDefaultInstance(WorkItemRecord.class, DEFAULT_INSTANCE = new WorkItemRecord());
    }
    
    /**
     * String fields start empty rather than null; the numeric fields start at zero.
     */
    private WorkItemRecord() {
        this.itemName = "";
        this.itemId = "";
    }
    
    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Operation numbers are shifted down by one, so case 0 handles operation 1 and case 6
        // handles operation 7.
        final int n2 = n - 1;
        switch (n2) {
            default: {
                return null;
            }
            case 6: {
                MessageParser parser;
                // Double-checked lazy creation: the unlocked read of the volatile PARSER skips the
                // lock once set, and the second read under the class lock stops two threads from
                // each creating a parser.
                if ((parser = WorkItemRecord.PARSER) == null) {
                    synchronized (WorkItemRecord.class) {
                        parser = WorkItemRecord.PARSER;
                        if (parser == null) {
                            WorkItemRecord.PARSER = (parser = new DefaultMessageParser(WorkItemRecord.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return WorkItemRecord.DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageBuilder(WorkItemRecord.DEFAULT_INSTANCE);
            }
            case 3: {
                return new WorkItemRecord();
            }
            case 2: {
                final Object[] array = { "", "", "", "" };
                return newMessageInfo(WorkItemRecord.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
