/*
 * Parses a schedstat file into ThreadStats. Any read, parse or access failure returns
 * ThreadStats.EMPTY instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads a thread's schedstat file: "run-time-ns wait-time-ns timeslices". */
public final class StatsParser {
  private StatsParser() {}

  /** The figures of the file, or {@link ThreadStats#EMPTY} when it cannot be read or parsed. */
  public static ThreadStats parse(File schedstat) {
    try {
      String text = new String(Files.readAllBytes(schedstat.toPath()), StandardCharsets.US_ASCII);
      // Example: "123 456 7\n" gives 123, 456 and 7, and fields after the third are ignored. An
      // empty file splits into one empty field and yields EMPTY.
      String[] fields = text.trim().split("\\s+");
      if (fields.length < 3) {
        return ThreadStats.EMPTY;
      }
      return ThreadStats.of(
          Long.parseLong(fields[0]), Long.parseLong(fields[1]), Long.parseLong(fields[2]));
    } catch (IOException | NumberFormatException | SecurityException e) {
      return ThreadStats.EMPTY;
    }
  }
}
