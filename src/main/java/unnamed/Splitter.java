/*
 * Splits text lazily with an iterator that, on each step, asks a Strategy for the next separator,
 * trims the piece with the trimmer, and then skips or returns it. Splitters are immutable:
 * omitEmptyStrings, limit and trimResults each return a new splitter that copies the other
 * settings, so calls can be chained in any order. split returns an Iterable whose every iterator
 * starts over, while splitToList runs one iterator to the end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Breaks a character sequence into pieces at a separator; can trim each piece, drop empty ones and
 * stop after a number of pieces (the last piece then holds the rest).
 */
public final class Splitter {
    /** Finds where each piece ends and the next begins. */
    public interface Strategy {
        /** Returns the index of the next separator at or after {@code start}, or -1. */
        int separatorStart(CharSequence toSplit, int start);

        /** Returns the index just past the separator that starts at {@code separatorPosition}. */
        int separatorEnd(CharSequence toSplit, int separatorPosition);
    }

    public final Strategy strategy;
    public final boolean omitEmptyStrings;
    public final CharMatcher trimmer;
    public final int limit;

    public Splitter(Strategy strategy, boolean omitEmptyStrings, CharMatcher trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    /**
     * Defaults: keep empty pieces, trim nothing, and no effective limit (Integer.MAX_VALUE).
     */
    private Splitter(Strategy strategy) {
        this(strategy, false, CharMatcher.none(), Integer.MAX_VALUE);
    }

    /** Splits at each occurrence of the character. */
    public static Splitter on(char separator) {
        return new Splitter(new Strategy() {
            @Override
            public int separatorStart(CharSequence toSplit, int start) {
                // Linear scan from start; a start at or past the end returns -1.
                for (int i = start; i < toSplit.length(); i++) {
                    if (toSplit.charAt(i) == separator) {
                        return i;
                    }
                }
                return -1;
            }

            @Override
            public int separatorEnd(CharSequence toSplit, int separatorPosition) {
                return separatorPosition + 1;
            }
        });
    }

    /** Splits at each occurrence of the string, which must not be empty. */
    public static Splitter on(String separator) {
        if (separator.isEmpty()) {
            throw new IllegalArgumentException("The separator may not be the empty string.");
        }
        // A one-character separator reuses the char strategy.
        if (separator.length() == 1) {
            return on(separator.charAt(0));
        }
        return new Splitter(new Strategy() {
            @Override
            public int separatorStart(CharSequence toSplit, int start) {
                int separatorLength = separator.length();
                // Tries each position where the whole separator still fits. last is negative when
                // the input is shorter than the separator, so the loop is skipped. For "a::b" and
                // "::", p=1 matches.
                positions:
                for (int p = start, last = toSplit.length() - separatorLength; p <= last; p++) {
                    for (int i = 0; i < separatorLength; i++) {
                        if (toSplit.charAt(i + p) != separator.charAt(i)) {
                            continue positions;
                        }
                    }
                    return p;
                }
                return -1;
            }

            @Override
            public int separatorEnd(CharSequence toSplit, int separatorPosition) {
                return separatorPosition + separator.length();
            }
        });
    }

    /** Returns a splitter that drops empty pieces (after trimming). */
    public Splitter omitEmptyStrings() {
        return new Splitter(strategy, true, trimmer, limit);
    }

    /** Returns a splitter that stops after the given number of pieces. */
    public Splitter limit(int maxItems) {
        // Zero or negative limits are rejected by checkArgument.
        Preconditions.checkArgument(maxItems > 0, "must be greater than zero: %s", maxItems);
        return new Splitter(strategy, omitEmptyStrings, trimmer, maxItems);
    }

    /** Returns a splitter that strips leading and trailing whitespace from each piece. */
    public Splitter trimResults() {
        return new Splitter(strategy, omitEmptyStrings, CharMatcher.whitespace(), limit);
    }

    /** Splits lazily; the pieces are found as the iterator advances. */
    public Iterable<String> split(CharSequence sequence) {
        if (sequence == null) {
            throw new NullPointerException();
        }
        return () -> new PieceIterator(sequence);
    }

    /** Splits into an unmodifiable list. */
    public List<String> splitToList(CharSequence sequence) {
        if (sequence == null) {
            throw new NullPointerException();
        }
        Iterator<String> iterator = new PieceIterator(sequence);
        List<String> result = new ArrayList<>();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return Collections.unmodifiableList(result);
    }

    private final class PieceIterator implements Iterator<String> {
        private final CharSequence toSplit;
        private int offset;
        /**
         * remaining counts the pieces still allowed, and offset is where the next search starts
         * (-1 once the input is used up). next caches a piece found by hasNext, with null meaning
         * none yet.
         */
        private int remaining = limit;
        private String next;

        PieceIterator(CharSequence toSplit) {
            this.toSplit = toSplit;
        }

        @Override
        public boolean hasNext() {
            // hasNext computes and caches the piece, so repeated hasNext calls do not advance;
            // next clears the cache.
            if (next == null) {
                next = computeNext();
            }
            return next != null;
        }

        @Override
        public String next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            String result = next;
            next = null;
            return result;
        }

        /**
         * Worked example: on(',').trimResults().omitEmptyStrings() over " a, ,b" finds the comma
         * at 2, and the piece [0,2) trims to "a". It then finds the comma at 4, and the piece
         * [3,4) trims to empty and is skipped. Finally no comma is left, and the piece [5,6) is
         * "b".
         */
        private String computeNext() {
            int nextStart = offset;
            while (offset != -1) {
                int start = nextStart;
                int end;
                int separatorPosition = strategy.separatorStart(toSplit, offset);
                // With no separator left, the piece runs to the end and offset -1 ends iteration
                // on the next call. Empty input therefore yields one empty piece, and "a," yields
                // "a" and "".
                if (separatorPosition == -1) {
                    end = toSplit.length();
                    offset = -1;
                } else {
                    end = separatorPosition;
                    offset = strategy.separatorEnd(toSplit, separatorPosition);
                }
                if (offset == nextStart) {
                    // An empty separator match: move on by one so the loop ends.
                    offset++;
                    if (offset > toSplit.length()) {
                        offset = -1;
                    }
                    continue;
                }
                while (start < end && trimmer.matches(toSplit.charAt(start))) {
                    start++;
                }
                while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
                    end--;
                }
                // Empty pieces are dropped before the limit is checked, so they never count toward
                // it.
                if (omitEmptyStrings && start == end) {
                    nextStart = offset;
                    continue;
                }
                // With limit(2) on "a,b,c", the piece "a" drops remaining to 1. The second piece
                // then widens from "b" to "b,c". Only its trailing end is trimmed again, because
                // its start was already trimmed.
                if (remaining == 1) {
                    // The last allowed piece takes the rest of the input.
                    end = toSplit.length();
                    offset = -1;
                    while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
                        end--;
                    }
                } else {
                    remaining--;
                }
                return toSplit.subSequence(start, end).toString();
            }
            return null;
        }
    }
}
