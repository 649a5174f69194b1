/*
 * Forwards info and warning messages to LogDelegate under the fixed tag, with the format and
 * arguments unchanged.
 */
package unnamed;

/**
 * Logs everything under the "Chell" tag.
 */
public final class ChellLogger {
   public static void info(String format, Object... args) {
      LogDelegate.logInfo("Chell", format, args);
   }

   public static void warn(String format, Object... args) {
      LogDelegate.logWarning("Chell", format, args);
   }
}
