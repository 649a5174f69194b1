/*
 * Protobuf lite message holding a presence bit field, an enabled flag and a bypass list.
 * dynamicMethod answers the runtime's requests by number, returning instances, a builder, the
 * default instance, message info or a lazily created parser. The default instance is created and
 * registered with ProtoMessage in the static initializer.
 */
package unnamed;

public final class VpnBypassSettings extends ProtoMessage implements ProtoMessageMarker {

    private VpnBypassSettings() {
        // The list starts as the shared empty ProtoLists.EMPTY, not null.
        this.bypassList = ProtoLists.EMPTY;
    }

    public static final VpnBypassSettings DEFAULT_INSTANCE;

    public int bitField;
    public boolean enabled;
    private static volatile MessageParser parser;

    public ProtoList bypassList;

    static {
        VpnBypassSettings vpnBypassSettings = new VpnBypassSettings();
        DEFAULT_INSTANCE = vpnBypassSettings;
        ProtoMessage.registerDefaultInstance(VpnBypassSettings.class, vpnBypassSettings);
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        // Cases are keyed on i minus one. An i of 1 lands on case 0 and returns byte 1, while an i
        // of 2, or any value outside 1 and 3 to 7, returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new VpnBypassSettings();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created once under the class lock with a second null check. The
                // volatile field makes the unlocked read see it fully built.
                MessageParser result = VpnBypassSettings.parser;
                if (result == null) {
                    synchronized (VpnBypassSettings.class) {
                        result = VpnBypassSettings.parser;
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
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
