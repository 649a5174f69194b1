package unnamed;

/** Enum ints (position plus one) of the data plane envelope kinds and device errors; see {@link ProtoEnum}. */
public final class OneofCases {
    private OneofCases() {
    }

    public static int mapEnvelopeKind(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int mapDeviceError(int number) {
        return ProtoEnum.mapCode(number);
    }
}
