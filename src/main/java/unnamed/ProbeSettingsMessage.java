/*
 * Holds probe settings as a message object whose behaviour is reached through dynamicMethod,
 * dispatched on an integer selector. A single default instance is built and registered with
 * ProtoMessage when the class loads, and the builder, the message info and the parser are all
 * created from it. A new instance starts with timeoutMillis at 180000 ms (three minutes) and
 * deadline set to ByteString.EMPTY.
 */
package unnamed;

public final class ProbeSettingsMessage extends ProtoMessage implements ProtoMessageMarker {
	private static volatile MessageParser PARSER;
	public static final ProbeSettingsMessage DEFAULT_INSTANCE;
	public int mode;
	public long startTime;
	public long endTime;
	public int retryCount;
	public boolean enabled;
	public ScanSettingsProto settings;
	/**
	 * Starts at 2, a value the default branch of dynamicMethod never writes, since that branch
	 * stores only 0 or 1. A value of 2 therefore shows the flag has not been set on this instance.
	 */
	private byte initialized = 2;
	public ByteString deadline;
	public long timeoutMillis;
	public String label;

	static {
		DEFAULT_INSTANCE = new ProbeSettingsMessage();
		ProtoMessage.registerDefaultInstance(ProbeSettingsMessage.class, DEFAULT_INSTANCE);
	}

	private ProbeSettingsMessage() {
		ProtoLists emptyLists = ProtoLists.EMPTY;
		ByteString emptyBytes = ByteString.EMPTY;
		deadline = ByteString.EMPTY;
		timeoutMillis = 180000L;
		MapFieldLite emptyMaps = MapFieldLite.EMPTY_MAP_FIELD;
		label = "";
	}

	@Override
	protected final Object dynamicMethod(int method, Object arg) {
		int flagValue = 1;
		switch (method - 1) {
			case 0:
				return initialized;
			case 2: {
				Object[] fields = {"", "", "", "", "", "", "", "", ""};
				return newMessageInfo(DEFAULT_INSTANCE,
						"",
						fields);
			}
			case 3:
				return new ProbeSettingsMessage();
			case 4:
				return new MessageBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6: {
				// Double-checked locking: because PARSER is volatile, a parser built by one thread
				// is seen fully built by others. Re-reading PARSER inside the lock stops two
				// threads from each creating a parser.
				MessageParser parser = PARSER;
				if (parser == null) {
					synchronized (ProbeSettingsMessage.class) {
						if ((parser = PARSER) == null) {
							parser = new DefaultMessageParser(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
			default:
				// A null arg stores 0, and any other arg stores 1.
				initialized = arg == null ? (byte) 0 : (byte) flagValue;
				return null;
		}
	}
}
