package unnamed;

public final class VpnBypassSettings extends GeneratedMessageLite implements dkz {

    private VpnBypassSettings() {
        this.bypassList = dli.b;
    }

    public static final VpnBypassSettings DEFAULT_INSTANCE;

    public int count;
    public boolean enabled;
    private static volatile Parser parser;

    public dka bypassList;

    static {
        VpnBypassSettings vpnBypassSettings = new VpnBypassSettings();
        DEFAULT_INSTANCE = vpnBypassSettings;
        GeneratedMessageLite.registerDefaultInstance(VpnBypassSettings.class, vpnBypassSettings);
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new VpnBypassSettings();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser result = VpnBypassSettings.parser;
                if (result == null) {
                    synchronized (VpnBypassSettings.class) {
                        result = VpnBypassSettings.parser;
                        if (result == null) {
                            result = new djn(DEFAULT_INSTANCE);
                            VpnBypassSettings.parser = result;
                        }
                    }
                }
                return result;
            default:
                return null;
        }
    }
}
