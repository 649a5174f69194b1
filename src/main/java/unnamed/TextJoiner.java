/*
 * Joins parts with a fixed separator: join and the StringBuilder form both funnel into the
 * Appendable form, which writes the first part, then a separator and a part for each further one.
 * Parts are null-checked one by one, so a null part throws after the earlier parts were already
 * appended.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

/** Joins the string forms of several objects with a separator between them. */
public final class TextJoiner {
    private final String separator;

    private TextJoiner(String separator) {
        if (separator == null) {
            throw new NullPointerException();
        }
        this.separator = separator;
    }

    /** A joiner that puts the given separator between parts. */
    public static TextJoiner joiner(String separator) {
        return new TextJoiner(separator);
    }

    /** Appends the parts, separated, to the builder; a null part throws. */
    public StringBuilder appendTo(StringBuilder builder, Iterable<?> parts) {
        try {
            appendTo((Appendable) builder, parts.iterator());
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
        return builder;
    }

    public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts) throws IOException {
        // No separator is written before the first part or after the last: parts a, b, c with ", "
        // give "a, b, c", and no parts give nothing.
        if (parts.hasNext()) {
            appendable.append(toString(parts.next()));
            while (parts.hasNext()) {
                appendable.append(separator);
                appendable.append(toString(parts.next()));
            }
        }
        return appendable;
    }

    /** Joins the parts into a new string. */
    public String join(Iterable<?> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    private static CharSequence toString(Object part) {
        if (part == null) {
            throw new NullPointerException();
        }
        // CharSequences are appended as they are, without calling toString on them.
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
