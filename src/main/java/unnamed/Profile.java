/*
 * Enumerates profile numbers 0 to 4 plus UNRECOGNIZED at -1. getNumber throws for UNRECOGNIZED,
 * while toString prints the stored number, so UNRECOGNIZED prints as -1.
 */
package unnamed;

public enum Profile implements ProtoEnum
{
    PROFILE_UNDEFINED(0), 
    ALL_CERTS(1), 
    @Deprecated
    LINK_NYC(2), 
    ORION(3), 
    WE_FI(4), 
    UNRECOGNIZED(-1);
    
    private final int value;
    
    private Profile(final int value) {
        this.value = value;
    }
    
    @Override
    public final int getNumber() {
        if (this != Profile.UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    
    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }
}
