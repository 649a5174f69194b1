/*
 * Holds a registrar made elsewhere and returns that same instance from every get; the int argument
 * is not stored.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

/** Supplies a registrar, already made, to the component runtime when it asks for it. */
public final class ComponentRegistrarLoader {

    private final ComponentRegistrar registrar;

    public ComponentRegistrarLoader(ComponentRegistrar registrar, int unused) {
        this.registrar = registrar;
    }

    public ComponentRegistrar get() {
        return registrar;
    }
}
