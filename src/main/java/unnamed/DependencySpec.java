/*
 * Describes one dependency by a target key and two small int codes: a type (OPTIONAL, REQUIRED,
 * SET) and an injection style (INJECT, PROVIDER, DEFERRED). Each query method tests for a single
 * code value, and toString prints the raw numbers.
 */
package unnamed;

/** A component's dependency on an interface: needed or optional, one or a set, injected or provided later. */
public final class DependencySpec {

    public static final int OPTIONAL = 0;
    public static final int REQUIRED = 1;
    public static final int SET = 2;
    /**
     * The injection codes reuse 0 to 2 from the type codes; because they sit in their own field,
     * INJECT equalling OPTIONAL numerically causes no clash.
     */
    public static final int INJECT = 0;
    public static final int PROVIDER = 1;
    public static final int DEFERRED = 2;

    public final InterfaceKey target;
    public final int type;
    public final int injection;

    public DependencySpec(InterfaceKey target, int type, int injection) {
        this.target = target;
        this.type = type;
        this.injection = injection;
    }

    /**
     * OPTIONAL and SET both give false here; for example, type 2 gives false here and true from
     * isSet.
     */
    public boolean isRequired() {
        return type == REQUIRED;
    }

    public boolean isSet() {
        return type == SET;
    }

    /**
     * Only injection 0 counts as direct, so PROVIDER and DEFERRED both give false.
     */
    public boolean isDirectInjection() {
        return injection == INJECT;
    }

    @Override
    public String toString() {
        return "Dependency{anInterface=" + target + ", type=" + type + ", injection=" + injection + "}";
    }
}
