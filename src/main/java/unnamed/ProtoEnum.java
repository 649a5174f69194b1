/*
 * Converts between the app's int form of an enum (position plus one, with 0 for none) and the
 * number a message stores. Every conversion reduces to numberOf or mapCode under different names,
 * so all the aliases behave the same.
 */
package unnamed;

/**
 * A message enum value, known on the wire by its number.
 *
 * <p>Where the app keeps an enum as a plain int, the value is its position plus one (0 = no
 * value), and an enum numbers its values from 0 in that order. The static methods turn such an
 * int into the number a message field stores, and a stored number back into the int.
 */
public interface ProtoEnum {
    int getNumber();

    /** The stored number of an enum kept as an int (position plus one). */
    static int numberOf(int value) {
        // For example, value 3 (the third value) gives number 2, and value 0, meaning no value,
        // gives -1.
        return value - 1;
    }

    /** The enum int (position plus one) of a stored number, or 0 for a number no value has. */
    static int mapCode(int number) {
        // For example, number 2 gives 3, and any negative number, such as the -1 that numberOf
        // makes from 0, gives back 0, so the two methods round-trip.
        return number >= 0 ? number + 1 : 0;
    }

    static int forNumber(int value) {
        return numberOf(value);
    }

    static int fromNumber(int value) {
        return numberOf(value);
    }

    static int toNumber(int value) {
        return numberOf(value);
    }

    static int toEnumValue(int value) {
        return numberOf(value);
    }

    static int toEventNumber(int value) {
        return numberOf(value);
    }

    static int toState(int value) {
        return numberOf(value);
    }

    static int forSource(int value) {
        return numberOf(value);
    }

    static int mapToValue(int number) {
        return mapCode(number);
    }

    static int forFirstEnum(int number) {
        return mapCode(number);
    }

    static int forSecondEnum(int number) {
        return mapCode(number);
    }

    static int forThirdEnum(int number) {
        return mapCode(number);
    }

    static int toSignalKind(int number) {
        return mapCode(number);
    }

    static int getErrorCodeNumber(int number) {
        return mapCode(number);
    }

    static int operatorForNumber(int number) {
        return mapCode(number);
    }

    static int toOperator(int number) {
        return mapCode(number);
    }

    /** Whether a reason or code string is the expected one. */
    static boolean matches(String expected, String actual) {
        // expected must be non-null, or this throws NullPointerException; a null actual gives
        // false.
        return expected.equals(actual);
    }

    /** Whether a country code is the listed country, ignoring case. */
    static boolean matchesCountry(String countryCode, String listed) {
        // A null country code or a null listed value gives false, while "us" and "US" match.
        return countryCode != null && countryCode.equalsIgnoreCase(listed);
    }
}
