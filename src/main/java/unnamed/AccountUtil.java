/*
 * Resolves which Google account on the device the app should use. It keeps the chosen name in
 * GcsPrefs.gcsAccount and the resolved Account in a static cache that is filled on first use.
 * getAccount reads the stored name and looks it up among the device's accounts through
 * getGoogleAccounts, erasing the name when no match is found. setAccount writes or clears the name
 * and empties the cache, so the next read looks the account up again. Device accounts come either
 * from the Play services accounts provider or from AccountManager, and any lookup failure comes
 * back as a null array rather than an exception.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;

/**
 * Utility class for everything related to user accounts
 */
public final class AccountUtil {

  private static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/account/AccountUtil");

  /**
   * Holds the last lookup result, including a null account, so a device with no chosen account is
   * not queried again on every call. It is volatile so the double-checked locking in getAccount
   * publishes a fully built wrapper.
   */
  @Nullable private static volatile Buffer2 cachedAccount;

  private AccountUtil() {}

  /** Get the preferred account Android account for GCS, or null if none set. */
  @Nullable public static Account getAccount(Context context) {
    if (cachedAccount == null) {
      synchronized (AccountUtil.class) {
        // Checked again under the lock, so threads that raced past the first check do not repeat
        // the lookup.
        if (cachedAccount == null) {
          String ga = (String) GcsPrefs.gcsAccount.read();
          Account account;
          if (TextUtils.isEmpty(ga)) {
            account = null;
          } else {
            account = findAccountByName(context, ga);
            // A stored name that matches no device account, or whose lookup failed, is erased, so
            // later calls see no preferred account.
            if (account == null) {
              GcsPrefs.gcsAccount.clear();
            }
          }
          cachedAccount = new Buffer2(account, null);
        }
      }
    }
    return cachedAccount.account;
  }

  /** Converts an account into a human readable name */
  @Nullable public static String getAccountName(Context context) {
    Account account = getAccount(context);
    return account == null ? null : account.name;
  }

  /** Converts an account into a human readable name */
  public static String getAccountNameOrEmpty(Context context) {
    String name = getAccountName(context);
    return TextUtils.isEmpty(name) ? "" : name;
  }

  /** Set or clear the preferred account. */
  public static void setAccount(Context context, @Nullable Account account) {
    // Setting the account that is already chosen returns early: prefs are not rewritten and
    // reportUpdate is not called. A null account always goes on to clear the preference, even when
    // none was set.
    if (account != null && account.name.equals(getAccountName(context))) {
      return;
    }

    if (account == null) {
      GcsPrefs.gcsAccount.clear();
    } else {
      GcsPrefs.gcsAccount.write(account.name);
    }
    // Clearing waits for any lookup that holds the lock to finish, so that lookup's result cannot
    // overwrite this reset; the next getAccount re-reads the new preference.
    if (cachedAccount != null) {
      synchronized (AccountUtil.class) {
        cachedAccount = null;
      }
    }

    RpcHelpers.reportUpdate();
  }

  /**
   * Determines whether the device has any active accounts.
   *
   * @return True if the device has no accounts, false otherwise.
   */
  public static boolean hasNoAccounts(Context context) {
    Account[] accounts = getGoogleAccounts(context);
    // A null array means the lookup failed, and that case is reported as false rather than as a
    // device with no accounts.
    return accounts != null && accounts.length == 0;
  }

  /** Check if the device has account with the specified account name installed */
  public static boolean hasAccount(Context context, String accountName) {
    return findAccountByName(context, accountName) != null;
  }

  /** Retrieves an account from the name of that account. */
  @Nullable
  private static Account findAccountByName(Context context, String name) {
    // A null or empty name never matches, so no account query is made for it.
    if (TextUtils.isEmpty(name)) {
      return null;
    }
    Account[] accounts = getGoogleAccounts(context);
    if (accounts != null) {
      for (int i = 0; i < accounts.length; i++) {
        Account acc = accounts[i];
        // Matching is by exact, case-sensitive name, and the first matching entry wins.
        if (acc.name.equals(name)) {
          return acc;
        }
      }
    }
    return null;
  }

  /**
   * Get a list of Google accounts installed on the device.
   *
   * <p>This method may return null if it encounters a problem within AccountManager.
   */
  @Nullable
  private static Account[] getGoogleAccounts(Context context) {
    // Play services builds ask its provider on API 23 and later and ask AccountManager below that;
    // other builds ask AccountManager directly. Every path asks only for accounts of type
    // com.google.
    if (BuildInfo2.useGmsCore()) {
      Account[] list;
      try {
        Checks.checkNotEmpty("com.google");
        try {
          int versionCode = PlayServicesVersion.versionCode;
          // A manifest error from the availability check becomes
          // PlayServicesNotAvailableException, so it also ends in the null result below.
          PlayServicesUtil.ensureAvailable(context, 8400000);
        } catch (GooglePlayServicesIncorrectManifestValueException e) {
          throw new PlayServicesNotAvailableException();
        }
        if (Build.VERSION.SDK_INT >= 23) {
          Checks.checkNotNull(context);
          ContentProviderClient client = context.getContentResolver()
              .acquireContentProviderClient("com.google.android.gms.auth.accounts");
          if (client == null) {
            throw new RemoteException("The com.google.android.gms.auth.accounts provider is not available.");
          }
          try {
            // The provider returns a Bundle whose accounts entry is copied element by element into
            // an Account array. A missing Bundle or a missing entry is treated as a
            // RemoteException.
            Bundle result = client.call("get_accounts", "com.google", new Bundle());
            if (result == null) {
              throw new RemoteException("Null result from AccountChimeraContentProvider");
            }
            Parcelable[] parcelables = result.getParcelableArray("accounts");
            if (parcelables == null) {
              throw new RemoteException("Key_Accounts is Null");
            }
            list = new Account[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
              list[i] = (Account) parcelables[i];
            }
          } catch (RemoteException e) {
            AuthTokenStore.log.error("RemoteException when fetching accounts", e);
            throw e;
          } catch (Exception e) {
            AuthTokenStore.log.error("Exception when getting accounts", e);
            throw new RemoteException("Accounts ContentProvider failed: " + e.getMessage());
          } finally {
            // The client is released whether the call succeeded or threw.
            client.release();
          }
        } else {
          list = AccountManager.get(context).getAccountsByType("com.google");
        }
      } catch (RemoteException | PlayServicesRepairableException | PlayServicesNotAvailableException e) {
        // Both branches end with a null result; when logging is enabled, a severe log entry is
        // written first.
        if (BuildInfo2.isLoggingEnabled()) {
          LogHelper.logWithCause(logger.atSevere(), "Failed to retrieve accounts",
              "com/google/android/libraries/vpn/gcs/core/common/account/AccountUtil",
              "getGoogleAccountsWithGmsCore", '\u00ca', "AccountUtil.java", e);
          return null;
        }
        list = null;
      }
      return list;
    } else {
      return AccountManager.get(context).getAccountsByType("com.google");
    }
  }
}
