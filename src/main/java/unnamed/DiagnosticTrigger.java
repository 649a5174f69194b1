/*
 * Enumerates four trigger kinds, each carrying a fixed integer that getNumber exposes.
 */
package unnamed;

public enum DiagnosticTrigger implements ProtoEnum {
    TRIGGER_SOURCE_UNSPECIFIED(0),
    BRIDGE_SYNTHETIC_CONNECTIVITY_TEST(1),
    VCN_VALIDATION(2),
    BRIDGE_WPLUS_ACTIVE_DOWNLINK(3);

    public final int number;

    private DiagnosticTrigger(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    @Override
    public final String toString() {
        // Returns the number as decimal text, not the constant name, so TRIGGER_SOURCE_UNSPECIFIED
        // prints as 0.
        return Integer.toString(this.number);
    }
}
