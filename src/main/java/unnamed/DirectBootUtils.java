package unnamed;

import android.content.Context;
import android.os.UserManager;
import android.util.Log;

public final class DirectBootUtils {

  public static final int DEFAULT_FLAGS = 0;

  private static UserManager userManager;


  /**
   * Devices without direct boot start as unlocked. Once true, this flag never resets, so later
   * checks skip the UserManager entirely.
   */
  private static volatile boolean deviceUnlocked=!StringUtils.supportsDirectBoot();

  /**
   * Returns a device protected storage context when direct boot is supported, otherwise the given
   * context.
   */
  public static Context getDeviceProtectedContext(Context context) {
    return !StringUtils.supportsDirectBoot() || context.isDeviceProtectedStorage()
        ? context
        : context.createDeviceProtectedStorageContext();
  }

  /**
   * Runs the {@code action} when the user is unlocked. If the user is already unlocked, it runs the
   * {@code action} immediately. Otherwise, it waits until the user is unlocked.
   */
  public static ListenableFuture runWhenUnlocked(Context context, Runnable action) {
    // Runs synchronously on the caller's thread when already unlocked.
    if (DirectBootUtils.isUserUnlocked(context)) {
      action.run();
      return ImmediateFuture.NULL;
    }
    return CallbackToFutureAdapter.getFuture(new DeferredTask(action,context,0));
  }

  /** Returns whether the current process only has access to direct boot storage. */
  public static boolean isDirectBootOnly(Context context) {
    return StringUtils.supportsDirectBoot() && !DirectBootUtils.checkUserUnlocked(context);
  }

  /** Returns whether the user has unlocked their device since the last restart or not. */
  public static boolean isUserUnlocked(Context context) {
    return !StringUtils.supportsDirectBoot() || DirectBootUtils.checkUserUnlocked(context);
  }

  private static boolean checkUserUnlocked(Context context) {
    // Fast path outside the lock; the second check inside the lock keeps UserManager queries
    // serialized.
    if (deviceUnlocked) {
      return true;
    }
    synchronized (DirectBootUtils.class) {
      if (deviceUnlocked) {
        return true;
      }
      boolean isUnlocked = false;
      // Up to two attempts; a NullPointerException from UserManager triggers a retry.
      for (int i = 1; i <= 2; i++) {
        if (userManager == null) {
          userManager = context.getSystemService(UserManager.class);
        }
        // A missing UserManager is treated as unlocked, so callers are not blocked forever.
        if (userManager == null) {
          isUnlocked = true;
          break;
        }
        try {
          // A user that is not running is also counted as unlocked.
          if (userManager.isUserUnlocked() || !userManager.isUserRunning(android.os.Process.myUserHandle())) {
            isUnlocked = true;
          }
          break;
        } catch (NullPointerException e) {
          Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
          // Clearing the cached manager makes the retry fetch a fresh instance.
          userManager = null;
        }
      }
      // Once the device is unlocked, the cached manager is no longer needed.
      if (isUnlocked) {
        userManager = null;
      }
      boolean isUnlocked2 = isUnlocked;
      if (isUnlocked) {
        deviceUnlocked = true;
      }
      return isUnlocked2;
    }
  }

  private DirectBootUtils() {}
}
