/*
 * Holds a large message type: ints, nested RetryPolicy3 values, byte strings, strings, repeated
 * lists and repeated int lists. Its one behaviour beyond the shared dispatch pattern is
 * addFeature, which grows the features int list. The message-info array has ten entries, matching
 * the ten fields declared above the static block. Those fields get their start values in the
 * constructor, while the later group gets them from initializers.
 */
package unnamed;

public final class Pipeline extends ProtoMessage implements ProtoMessageMarker {
    public static final Pipeline DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public int primaryValue;
    public int secondaryValue;
    public RetryPolicy3 retryPolicy;
    public ByteString data;
    public ByteString extraData;
    public String name;
    public ProtoList values;
    public ProtoList extraValues;
    public ByteString trailingData;

    static {
        DEFAULT_INSTANCE = new Pipeline();
        ProtoMessage.registerDefaultInstance(Pipeline.class, DEFAULT_INSTANCE);
    }

    public int depth;
    /**
     * These initializers run as part of every constructor call, before its body. So the default
     * instance built in the static block also starts with empty byte strings, an empty label and
     * empty int lists here.
     */
    public ByteString flags = ByteString.EMPTY;
    public int mode;
    public ByteString inputMode = ByteString.EMPTY;
    public ByteString outputMode = ByteString.EMPTY;
    public String label = "";
    public ProtoIntList pendingSlots = ProtoIntList.EMPTY;
    public RetryPolicy3 policy;
    public int stage;
    public ProtoIntList features = ProtoIntList.EMPTY;

    private Pipeline() {
        // One empty constant is reused for all three byte-string fields. Fresh instances share it
        // until a field is assigned.
        final ByteString empty = ByteString.EMPTY;
        this.data = empty;
        this.extraData = empty;
        this.name = "";
        final ProtoList emptyValues = ProtoLists.EMPTY;
        this.values = emptyValues;
        this.extraValues = emptyValues;
        this.trailingData = empty;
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
                return newMessageInfo(Pipeline.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "", "", "" });
            }
            case 3: {
                return new Pipeline();
            }
            case 4: {
                return new MessageBuilder(Pipeline.DEFAULT_INSTANCE);
            }
            case 5: {
                return Pipeline.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The volatile parser field is read into a local, then rechecked under the class
                // lock before creating. This keeps a single parser across threads.
                if ((parser = Pipeline.PARSER) == null) {
                    synchronized (Pipeline.class) {
                        if ((parser = Pipeline.PARSER) == null) {
                            parser = new DefaultMessageParser(Pipeline.DEFAULT_INSTANCE);
                            Pipeline.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }

    /** Appends a feature number to the repeated feature list, copying a frozen list first. */
    public void addFeature(int feature) {
        // If the current list reports itself unmodifiable, as a shared constant may, it is
        // replaced by a copy from ProtoMessage.mutableCopy before the add, so the value lands in
        // this instance's own list. For example, on a fresh instance addFeature(5) copies the
        // empty list, then the list holds just 5.
        if (!features.isModifiable()) {
            features = ProtoMessage.mutableCopy(features);
        }
        features.addInt(feature);
    }
}
