/*
 * Stateless singleton IntFunction whose apply returns a new String array of length i; a negative i
 * throws NegativeArraySizeException.
 */
package unnamed;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    public static final StringArrayFactory INSTANCE = new StringArrayFactory();

    private StringArrayFactory() {
    }

    @Override
    public final Object apply(int i) {
        return new String[i];
    }
}
