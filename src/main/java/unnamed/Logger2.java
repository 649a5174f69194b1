package unnamed;

/**
 * Logs everything under the "Chell" tag.
 */
public final class Logger2 {
   public static void info(String format, Object... args) {
      ChellLog.info("Chell", format, args);
   }

   public static void warn(String format, Object... args) {
      ChellLog.warning("Chell", format, args);
   }
}
