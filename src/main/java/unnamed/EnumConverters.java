/*
 * Thin named wrappers: the two FromNumber methods go through ProtoEnum.mapCode and the three
 * getters through ProtoEnum.numberOf. All of them share one mapping and differ only in the name
 * used at their call sites.
 */
package unnamed;

/** Maps enum ints (position plus one) to stored numbers and back; see {@link ProtoEnum}. */
public final class EnumConverters {
    private EnumConverters() {
    }

    public static int typeFromNumber(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int statusFromNumber(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int getTypeNumber(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int getStatusNumber(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int getModeNumber(int value) {
        return ProtoEnum.numberOf(value);
    }
}
