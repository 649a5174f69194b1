/*
 * Maps a boxed value to its kind by runtime class; the declaration order gives the ordinal order.
 */
package unnamed;

/**
 * The kinds of values a ping record holds, in the order values of different kinds sort in.
 */
public enum ValueType {
    BOOLEAN,
    STRING,
    LONG,
    DOUBLE;

    public static ValueType of(Object value) {
        if (value instanceof Boolean) {
            return BOOLEAN;
        }
        if (value instanceof String) {
            return STRING;
        }
        if (value instanceof Long) {
            return LONG;
        }
        if (value instanceof Double) {
            return DOUBLE;
        }
        // Null and any other class, such as Integer or Float, throw; null fails every instanceof
        // test.
        throw new IllegalArgumentException("Unsupported value: " + value);
    }
}
