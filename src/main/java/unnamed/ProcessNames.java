/*
 * Works out process names. One method puts the package name in front of short names; the other
 * reads the current process name from the platform or, on older versions, from the process command
 * line.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The name of this process, for metrics. */
public final class ProcessNames {
    /** The activity manager, once some caller has looked it up; null until then. */
    static volatile ActivityManager activityManager;

    private ProcessNames() {
    }

    /**
     * Returns the full name of a process of the package: a short name such as ":remote" gets the
     * package name in front; null stays null.
     */
    public static String qualifiedProcessName(String packageName, String processName) {
        // For example, package "pkg" with ":remote" gives "pkg:remote", while "other" comes back
        // unchanged.
        if (processName == null) {
            return null;
        }
        return processName.startsWith(":") ? packageName + processName : processName;
    }

    /** Returns the name of the current process, or null when it cannot be read. */
    public static String currentProcessName() {
        // Application.getProcessName exists from API level 28, so older devices fall back to
        // reading the command line file.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int read;
            // read may return fewer bytes than asked for, so this loops until the buffer is full
            // or read returns -1 at end of file (or 0).
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            int end = 0;
            // The command line holds the arguments separated by NUL bytes, so the first NUL ends
            // the process name. A name longer than 256 bytes is cut at the buffer's end.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            // An empty first argument gives null, not "".
            return end == 0 ? null : new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
