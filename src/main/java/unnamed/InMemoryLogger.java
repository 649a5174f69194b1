/*
 * Keeps the latest log entries for one named area in a deque bounded by a flag, and writes them
 * out in a state dump. Every log method builds a LogLine stamped with the current time and passes
 * it to addEntry. addEntry appends and trims under a lock on the deque. dump copies the deque
 * under the same lock and formats the copy outside it.
 */
package unnamed;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * A named rolling buffer of log entries kept in memory for the state dump. It holds at most the
 * number of entries its flag gives; the oldest entries are dropped first.
 */
public final class InMemoryLogger {
    private final String name;
    private final Flag capacity;
    private final ArrayDeque<TimedEvent> entries = new ArrayDeque<>();

    public InMemoryLogger(String name, Flag capacity) {
        this.name = name;
        this.capacity = capacity;
    }

    public void addEntry(TimedEvent entry) {
        // The bound is read on every add, so a changed flag takes effect at the next entry. A
        // negative value counts as zero, which leaves the buffer empty. The flag must hold an
        // Integer or the cast fails.
        int max = Math.max(((Integer) capacity.get()).intValue(), 0);
        synchronized (entries) {
            entries.addLast(entry);
            // Trims from the front until the bound holds: with a bound of 3, a fourth entry drops
            // the first. A lowered bound can drop several entries at once.
            while (entries.size() > max) {
                entries.removeFirst();
            }
        }
    }

    /** Adds a line under the tag, formatted printf-style from the arguments. */
    public void log(String tag, String format, Object... args) {
        // The text is formatted now, at logging time, not when the dump runs.
        addEntry(new LogLine(new Date(), tag, LogDelegate.format(format, args)));
    }

    /** Adds a plain line under the tag. */
    public void logMessage(String tag, String message) {
        addEntry(new LogLine(new Date(), tag, message));
    }

    /** Adds a line under the tag, formatted printf-style from the arguments. */
    public void logFormat(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    /** Adds a line under the tag, formatted printf-style from the arguments. */
    public void logFormatted(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    /** Adds a line for an event under the tag, formatted printf-style from the arguments. */
    public void logEvent(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    /** Adds a line under the tag, formatted printf-style from the arguments. */
    public void logf(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    /** Writes the name and every entry, oldest first, with its time and title. */
    public void dump(PrintWriter writer) {
        TimedEvent[] copy;
        synchronized (entries) {
            // Copying under the lock lets the writing, which may be slow, run without blocking the
            // loggers.
            copy = entries.toArray(new TimedEvent[0]);
        }
        // A new formatter is made for each dump because SimpleDateFormat is not safe to share
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        writer.format("\n\n------ %s (%d entries) ------\n", name, copy.length);
        for (TimedEvent entry : copy) {
            // Each line is the month-day and millisecond time, then the tag, then the text.
            writer.format("%s %s: %s\n", format.format(entry.getTimestamp()), entry.getTitle(), entry.describe());
        }
        writer.flush();
    }

    /** One plain text entry. */
    private static final class LogLine implements TimedEvent {
        private final Date timestamp;
        private final String title;
        private final String text;

        LogLine(Date timestamp, String title, String text) {
            this.timestamp = timestamp;
            this.title = title;
            this.text = text;
        }

        @Override
        public Date getTimestamp() {
            return timestamp;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String describe() {
            return text;
        }
    }
}
