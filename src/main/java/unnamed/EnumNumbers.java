/*
 * normalize, errorCategory and protocolCode pass their number to ProtoEnum.mapCode. eventCode and
 * severityCode pass an enum int to ProtoEnum.numberOf, and none of them adds logic of its own.
 */
package unnamed;

/** Maps enum ints (position plus one) to stored numbers and back; see {@link ProtoEnum}. */
public final class EnumNumbers {
    private EnumNumbers() {
    }

    public static int normalize(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int errorCategory(int number) {
        return ProtoEnum.mapCode(number);
    }

    public static int protocolCode(Integer number) {
        return ProtoEnum.mapCode(number);
    }

    public static int eventCode(int value) {
        return ProtoEnum.numberOf(value);
    }

    public static int severityCode(int value) {
        return ProtoEnum.numberOf(value);
    }
}
