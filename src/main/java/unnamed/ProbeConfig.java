package unnamed;

public final class ProbeConfig extends djr implements dkz  {
	public static final dks descriptor;
	public static final ProbeConfig DEFAULT_INSTANCE;
	private static volatile dlf PARSER;
	public int timeoutMillis;
	public boolean enabled;
	public boolean active;
	public int bitField0;

	private ProbeConfig() {

	}

	@Override
	protected final Object a(final int n, final Object o) {
		return switch (n - 1) {
			case 0 -> (byte) 1;
			case 2 -> {
				final Object[] fieldInfo = {"", "", EnumVerifierSet.PROBE_CONFIG_VERIFIER, "", ""};
				yield x(ProbeConfig.DEFAULT_INSTANCE, "", fieldInfo);
			}
			case 3 -> new ProbeConfig();
			case 4 -> new djm(ProbeConfig.DEFAULT_INSTANCE);
			case 5 -> ProbeConfig.DEFAULT_INSTANCE;
			case 6 -> {
				dlf parser;
				if ((parser = ProbeConfig.PARSER) == null) {
					synchronized (ProbeConfig.class) {
						if ((parser = ProbeConfig.PARSER) == null) {
							parser = new djn(ProbeConfig.DEFAULT_INSTANCE);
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
		djr.A(ProbeConfig.class, DEFAULT_INSTANCE = new ProbeConfig());
		descriptor = djr.F(ConfigContainer.DEFAULT_INSTANCE, ProbeConfig.DEFAULT_INSTANCE, ProbeConfig.DEFAULT_INSTANCE, 482108545, dmh.MESSAGE);
	}
}
