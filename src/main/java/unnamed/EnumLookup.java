/*
 * Both methods delegate unchanged to ProtoEnum.mapCode, so they return the same result for the
 * same number.
 */
package unnamed;

/** Looks up enum ints (position plus one) by stored number; see {@link ProtoEnum}. */
public final class EnumLookup {
    private EnumLookup() {
    }

    public static int forFirstEnum(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int forSecondEnum(int number) {
        return ProtoEnum.mapCode(number);
    }
}
