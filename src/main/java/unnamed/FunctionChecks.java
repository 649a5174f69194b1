/*
 * Validates at run time that an object fits a function shape, using reflection over its public
 * methods.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Checks that an object used as a function takes the expected number of arguments. */
public final class FunctionChecks {

    private FunctionChecks() {}

    /**
     * Returns the object if it is null or has a public invoke method with {@code arity} parameters;
     * otherwise throws ClassCastException as a failed cast to a function of that arity would.
     */
    public static Object checkArity(Object block, int arity) {
        // Null always passes, matching a cast of null, which never fails.
        if (block == null) {
            return null;
        }
        // getMethods also covers inherited public methods; static ones are skipped. A class with a
        // public instance method invoke(a, b) passes for arity 2 and fails for arity 1.
        for (Method method : block.getClass().getMethods()) {
            if (method.getName().equals("invoke") && method.getParameterCount() == arity
                    && !Modifier.isStatic(method.getModifiers())) {
                return block;
            }
        }
        throw new ClassCastException(block.getClass().getName() + " cannot be cast to a function of arity " + arity);
    }
}
