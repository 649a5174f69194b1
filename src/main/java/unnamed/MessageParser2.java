/*
 * Parses a byte array into a message; the shared instance chosen selects the type.
 * PARSER_SETTINGS, kind 0, yields a Duration2, and DEFAULT_INSTANCE, kind 1, yields a
 * ContainerProto. Each path parses the whole array against the type's default instance with an
 * empty extension registry, then calls checkInitialized before casting. A failed parse surfaces as
 * the declared InvalidProtocolException.
 */
package unnamed;

public final class MessageParser2 implements FlagValueParser {
    public static final MessageParser2 DEFAULT_INSTANCE = new MessageParser2(1);
    public static final MessageParser2 PARSER_SETTINGS = new MessageParser2(0);
    private final int kind;

    private MessageParser2(int kind2) {
        this.kind = kind2;
    }

    @Override
    public final Object parse(byte[] bArr) throws InvalidProtocolException {
        switch (this.kind) {
            case 0: {
                ProtoMessage r = ProtoMessage.parsePartialFrom(Duration2.DEFAULT_INSTANCE, bArr, 0, bArr.length, ProtoExtensionRegistry.EMPTY);
                ProtoMessage.checkInitialized(r);
                return (Duration2) r;
            }
            // Any kind other than 0 lands here.
            default: {
                ProtoMessage r = ProtoMessage.parsePartialFrom(ContainerProto.DEFAULT_INSTANCE, bArr, 0, bArr.length, ProtoExtensionRegistry.EMPTY);
                ProtoMessage.checkInitialized(r);
                return (ContainerProto) r;
            }
        }
    }
}
