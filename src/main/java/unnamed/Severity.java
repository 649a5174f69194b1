/*
 * Enumerates severity numbers 0 to 2 plus UNRECOGNIZED at -1. getNumber refuses UNRECOGNIZED, and
 * toString prints the stored number.
 */
package unnamed;

public enum Severity implements ProtoEnum
{
    SEVERITY_UNKNOWN(0), 
    OPTIONAL(1), 
    MANDATORY(2), 
    UNRECOGNIZED(-1);
    
    private final int value;
    
    private Severity(final int value) {
        this.value = value;
    }
    
    @Override
    public final int getNumber() {
        if (this != Severity.UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    
    /**
     * Maps 0, 1 and 2 to their constants and returns null for any other number, so it never yields
     * UNRECOGNIZED. For example, forNumber(3) and forNumber(-1) both give null.
     */
    public static Severity forNumber(final int n) {
        if (n == 0) {
            return Severity.SEVERITY_UNKNOWN;
        }
        if (n == 1) {
            return Severity.OPTIONAL;
        }
        if (n != 2) {
            return null;
        }
        return Severity.MANDATORY;
    }
    
    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }
}
