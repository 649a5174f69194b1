package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/** Utility for verifying process identity. */
public final class ProcessUtil {

  private static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/platform/ProcessUtil");

  /**
   * Filled once per process by double-checked locking; volatile makes the assigned string visible
   * to other threads without taking the lock.
   */
  private static volatile String cachedExpectedProcessName;

  /**
   * Verifies that this code should be run in the current process.
   *
   * @throws IllegalStateException if not currently in the correct process.
   */
  public static void checkCurrentProcess(Context context) {
    // Builds the message only on failure, so the process-name lookup cost is paid here and in the
    // check.
    if (!isCurrentProcess(context)) {
      throw new IllegalStateException(
          "Cannot be called from process: " + getCurrentProcessName(context)
              + "; instead should be from: " + getExpectedProcessName(context));
    }
  }

  /**
   * Checks the process and gives the process-wide flag and preference stores the application
   * context, for code that runs before the library is set up.
   */
  public static void initialize(Context context) {
    checkCurrentProcess(context);
    Flag.init(context);
    if (PrefStore.appContext == null) {
      PrefStore.appContext = context.getApplicationContext();
    }
  }

  /** Returns whether the current process is the one we expect to run in. */
  public static boolean isCurrentProcess(Context context) {
    // TextUtils.equals treats two nulls as equal and never throws on a null argument.
    return TextUtils.equals(getExpectedProcessName(context), getCurrentProcessName(context));
  }

  private static String getExpectedProcessName(Context context) {
    if (cachedExpectedProcessName == null) {
      synchronized (ProcessUtil.class) {
        if (cachedExpectedProcessName == null) {
          // Expected name is package name plus a resource suffix; the first caller's context fixes
          // it for the life of the process.
          cachedExpectedProcessName =
              context.getPackageName() + context.getString(R.string.expected_process_suffix);
        }
      }
    }
    return cachedExpectedProcessName;
  }

  private static String getCurrentProcessName(Context context) {
    // From Android P the platform reports the process name directly, so the slower lookups below
    // are skipped.
    if (BuildInfo.isAtLeastP()) {
      return Application.getProcessName();
    }

    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // May return null or omit this process, which is why the loop is guarded and the cmdline
    // fallback follows.
    List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
    if (runningProcesses != null) {
      for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
        if (pid == info.pid) {
          return info.processName;
        }
      }
    }

    // If the above fails, try parsing the cmdline file.
    logger.atInfo()
        .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/platform/ProcessUtil",
            "getMyProcessName", 74, "ProcessUtil.java")
        .log("Falling back to cmdline process name lookup");
    final String cmdline = "/proc/" + pid + "/cmdline";
    try (InputStream inputStream = new FileInputStream(new File(cmdline));
        Scanner scanner = new Scanner(inputStream)) {
      // The first line of the cmdline file holds the process name; trim drops the trailing
      // padding, and an empty result falls through to the package name.
      String line = scanner.nextLine().trim();
      if (!TextUtils.isEmpty(line)) {
        return line;
      }
    } catch (IOException ex) {
      // Log that we got the exception.
      LogHelper.logWithCause(logger.atSevere(), "An error occurred while looking up the process name"
          + " from command line.",
          "com/google/android/libraries/vpn/gcs/core/common/platform/ProcessUtil", "getMyProcessName",
          'S', "ProcessUtil.java", ex);
    }

    logger.atSevere().withStackTrace(StackSize.MEDIUM)
        .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/platform/ProcessUtil",
            "getMyProcessName", 89, "ProcessUtil.java")
        .log("Unable to infer current process");
    // Use package name if we are unable to determine the current process
    return context.getPackageName();
  }

  private ProcessUtil() {}
}
