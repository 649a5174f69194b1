/*
 * Static precondition helpers. Each returns its input or throws NullPointerException,
 * IllegalArgumentException or IllegalStateException. Messages are made into text, or filled in by
 * format, only when the check fails, so a passing check never builds a string.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

/** Argument, state and thread checks that throw the usual unchecked exceptions. */
public final class Checks {

    private Checks() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * The message is turned into text with String.valueOf only on failure, so a null message reads
     * "null".
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * The template is filled only when the check fails; passing checks still allocate the varargs
     * array.
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Works like the templated checkArgument but throws IllegalStateException, for a wrong object
     * state rather than a wrong argument.
     */
    public static void checkState(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalStateException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /** Returns the string if it is neither null nor empty. */
    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** Returns the string if it is neither null nor empty; otherwise throws with the message. */
    public static String checkNotEmptyWithMessage(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /** Throws when called on the main thread. */
    public static void checkNotMainThread(String errorMessage) {
        // On the main thread myLooper is the main looper. A thread without a looper gets null and
        // passes the check.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /** Reports a late-initialized property read before it was set. */
    public static void fail(String propertyName) {
        // Always throws; the message names the property that was read before it was set.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * Substitutes each {@code %s} in the template with the next argument; arguments left over are
     * appended in square brackets, and a template without enough arguments keeps its {@code %s}.
     */
    public static String format(String template, Object... args) {
        // A null template becomes the text "null" instead of throwing.
        template = String.valueOf(template);
        if (args == null) {
            // A null varargs array is handled as one argument, so it appears in the output rather
            // than causing a NullPointerException.
            args = new Object[] {"(Object[])null"};
        }
        // Presizes the buffer for the template plus about 16 characters per argument; the builder
        // grows if that is not enough.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        // Fills placeholders from left to right and stops when either the arguments or the
        // placeholders run out. For example, format("a %s b %s", 1) gives "a 1 b %s", and
        // format("x %s", 1, 2) gives "x 1 [2]".
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(toLenientString(args[i++]));
            // Moves past the two characters of "%s" so the next search starts after it.
            templateStart = placeholderStart + 2;
        }
        // Copies the rest of the template, including any "%s" left unfilled.
        builder.append(template, templateStart, template.length());
        // Arguments with no placeholder are appended as " [a, b]", in order, separated by commas.
        if (i < args.length) {
            builder.append(" [");
            builder.append(toLenientString(args[i++]));
            while (i < args.length) {
                builder.append(", ");
                builder.append(toLenientString(args[i++]));
            }
            builder.append(']');
        }
        return builder.toString();
    }

    private static String toLenientString(Object o) {
        if (o == null) {
            return "null";
        }
        // A toString that throws is caught so that a failing check still reports. The fallback
        // shows the class name and the identity hash in hex, followed by the exception class.
        try {
            return o.toString();
        } catch (RuntimeException e) {
            String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }
}
