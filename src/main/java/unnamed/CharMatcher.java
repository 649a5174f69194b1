package unnamed;

/** Decides, character by character, whether a char belongs to a class of chars. */
public abstract class CharMatcher {

    protected CharMatcher() {}

    /** Whether the character belongs to this class. */
    public abstract boolean matches(char c);

    /** Matches no character. */
    public static CharMatcher none() {
        return None.INSTANCE;
    }

    /** Matches the Unicode white space characters. */
    public static CharMatcher whitespace() {
        return Whitespace.INSTANCE;
    }

    /** Matches only the given character. */
    public static CharMatcher is(char match) {
        return new CharMatcher() {
            @Override
            public boolean matches(char c) {
                return c == match;
            }
        };
    }

    /** Returns the sequence without the matching characters at its start and end. */
    public String trimFrom(CharSequence sequence) {
        int len = sequence.length();
        int first = 0;
        while (first < len && matches(sequence.charAt(first))) {
            first++;
        }
        int last = len - 1;
        while (last > first && matches(sequence.charAt(last))) {
            last--;
        }
        return sequence.subSequence(first, last + 1).toString();
    }

    private static final class None extends CharMatcher {
        static final None INSTANCE = new None();

        @Override
        public boolean matches(char c) {
            return false;
        }
    }

    private static final class Whitespace extends CharMatcher {
        static final Whitespace INSTANCE = new Whitespace();
        private static final String TABLE = "\u2002\u3000\r\u0085\u200A\u2005\u2000\u3000"
                + "\u2029\u000B\u3000\u2008\u2003\u205F\u3000\u1680"
                + "\u0009\u0020\u2006\u2001\u202F\u00A0\u000C\u2009"
                + "\u3000\u2004\u3000\u3000\u2028\n\u2007\u3000";

        @Override
        public boolean matches(char c) {
            return TABLE.indexOf(c) >= 0;
        }
    }
}
