/*
 * The two mapTo methods delegate to ProtoEnum.mapCode and the five get…Number methods to
 * ProtoEnum.numberOf. None adds checks of its own, so methods of the same direction give identical
 * results for a given input.
 */
package unnamed;

/** Maps enum ints (position plus one) to stored numbers and back; see {@link ProtoEnum}. */
public final class EnumMapper {
    private EnumMapper() {
    }

    public static int mapToCode(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int mapToStatus(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int getTypeNumber(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int getLevelNumber(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int getStatusNumber(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int getStateNumber(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int getModeNumber(int value) {
        return ProtoEnum.numberOf(value);
    }
}
