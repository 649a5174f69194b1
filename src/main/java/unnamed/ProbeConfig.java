/*
 * Message holding timeoutMillis, enabled and active fields and a bit field. It is also published
 * through the static descriptor as a singular message extension attached to ExtensionSpec's
 * default instance.
 */
package unnamed;

public final class ProbeConfig extends ProtoMessage implements ProtoMessageMarker  {
	public static final ProtoExtension descriptor;
	public static final ProbeConfig DEFAULT_INSTANCE;
	private static volatile MessageParser PARSER;
	public int timeoutMillis;
	public boolean enabled;
	public boolean active;
	public int bitField0;

	private ProbeConfig() {

	}

	@Override
	protected final Object dynamicMethod(final int n, final Object o) {
		return switch (n - 1) {
			case 0 -> (byte) 1;
			case 2 -> {
				final Object[] fieldInfo = {"", "", EnumVerifiers.PROBE_CONFIG_VERIFIER, "", ""};
				yield newMessageInfo(ProbeConfig.DEFAULT_INSTANCE, "", fieldInfo);
			}
			case 3 -> new ProbeConfig();
			case 4 -> new MessageBuilder(ProbeConfig.DEFAULT_INSTANCE);
			case 5 -> ProbeConfig.DEFAULT_INSTANCE;
			case 6 -> {
				MessageParser parser;
				if ((parser = ProbeConfig.PARSER) == null) {
					synchronized (ProbeConfig.class) {
						if ((parser = ProbeConfig.PARSER) == null) {
							parser = new DefaultMessageParser(ProbeConfig.DEFAULT_INSTANCE);
							ProbeConfig.PARSER = parser;
						}
					}
				}
				yield parser;
			}
			default -> null;
		};
	}

	static {
		ProtoMessage.registerDefaultInstance(ProbeConfig.class, DEFAULT_INSTANCE = new ProbeConfig());
		// Must run after DEFAULT_INSTANCE is assigned on the line above, because the extension is
		// built from that instance, passed twice. Swapping the two lines would pass null.
		descriptor = ProtoMessage.newSingularGeneratedExtension(ExtensionSpec.DEFAULT_INSTANCE, ProbeConfig.DEFAULT_INSTANCE, ProbeConfig.DEFAULT_INSTANCE, 482108545, WireFieldType.MESSAGE);
	}
}
