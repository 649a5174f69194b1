package unnamed;

/** Stored numbers of the connectivity event enums; see {@link ProtoEnum}. */
public final class LevelNumberWrapper {
    private LevelNumberWrapper() {
    }

    public static int eventTypeNumber(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int linkStateNumber(int value) {
        return ProtoEnum.numberOf(value);
    }
}
