package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TelephonyNetworkSpecifier;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BuildInfo2 {
   private static volatile BuildInfo2 instance;

   private BuildInfo2() {
   }

   public static boolean isNotificationIntent(Intent intent) {
      if (intent != null && !isDirectBootIntent(intent)) {
         return isNotificationBundle(intent.getExtras());
      } else {
         return false;
      }
   }

   public static boolean isNotificationBundle(Bundle bundle) {
      if (bundle == null) {
         return false;
      } else {
         return "1".equals(bundle.getString("google.c.a.e"));
      }
   }

   /**
    * Waits up to 5 seconds for the image and then sets both the large icon and the big picture
    * from it. On a download failure, timeout or interrupt the builder is left unchanged, so the
    * notification is shown without an image. A null download does nothing.
    */
   public static final void loadNotificationImage(NotificationBuilder builder, ImageDownload download) {
      if (download != null) {
         try {
            Task task = download.task;
            Preconditions.checkNotNull(task);
            Bitmap bitmap = (Bitmap) PingClient.await(task, 5L, TimeUnit.SECONDS);
            IconCompat largeIcon;
            if (bitmap != null) {
               Context context = builder.context;
               Bitmap iconBitmap;
               if (Build.VERSION.SDK_INT >= 27) {
                  iconBitmap = bitmap;
               } else {
                  // Below API 27 the bitmap is scaled down to fit the large icon dimensions.
                  Resources resources = context.getResources();
                  int maxWidth = resources.getDimensionPixelSize(2131099735);
                  int maxHeight = resources.getDimensionPixelSize(2131099734);
                  if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
                     // Math.max(1, ...) prevents a division by zero on an empty bitmap.
                     double widthScale = (double) maxWidth / (double) Math.max(1, bitmap.getWidth());
                     double heightScale = (double) maxHeight / (double) Math.max(1, bitmap.getHeight());
                     double scale = Math.min(widthScale, heightScale);
                     // Math.ceil keeps a scaled side of at least 1 pixel for a non-empty bitmap.
                     int scaledWidth = (int) Math.ceil((double) bitmap.getWidth() * scale);
                     double scaledHeight = (double) bitmap.getHeight() * scale;
                     iconBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, (int) Math.ceil(scaledHeight), true);
                  } else {
                     iconBitmap = bitmap;
                  }
               }

               largeIcon = IconCompat.createWithBitmap(iconBitmap);
            } else {
               largeIcon = null;
            }

            builder.largeIcon = largeIcon;
            BigPictureStyle style = new BigPictureStyle();
            IconCompat picture;
            if (bitmap != null) {
               // The big picture always uses the unscaled bitmap; only the large icon is shrunk.
               picture = IconCompat.createWithBitmap(bitmap);
            } else {
               picture = null;
            }

            style.bigPicture = picture;
            style.hideLargeIcon = true;
            builder.setStyle(style);
         } catch (ExecutionException e) {
            Log.w("FirebaseMessaging", "Failed to download image: ".concat(String.valueOf(e.getCause())));
         } catch (InterruptedException e) {
            // Restoring the interrupt flag after close() lets callers further up still see the
            // interruption.
            Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
            download.close();
            Thread.currentThread().interrupt();
         } catch (TimeoutException e) {
            // Closing the download stops work whose result is no longer awaited.
            Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
            download.close();
         }
      }
   }

   /**
    * Returns null below API 23 without touching ConnectivityManager, so callers must handle a null
    * network on older devices.
    */
   public static final Network getActiveNetwork2(Context context) {
      if (!isAtLeastM()) {
         return null;
      }

      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
      return connectivityManager.getActiveNetwork();
   }

   /**
    * Returns the first network in getAllNetworks() order that passes isVpnInternet, or null if
    * none does.
    */
   public static final Network findVpnNetwork(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
      for (Network network : connectivityManager.getAllNetworks()) {
         if (isVpnInternet(connectivityManager.getNetworkCapabilities(network))) {
            return network;
         }
      }

      return null;
   }

   /**
    * Double-checked locking. This only works because the instance field is volatile, so the lock
    * is taken at most until the first assignment is seen.
    */
   public static void ensureInstance() {
      if (instance == null) {
         synchronized (BuildInfo2.class) {
            if (instance == null) {
               instance = new BuildInfo2();
            }
         }
      }
   }

   /**
    * Requires transport 0 without transport 4 and capability 12. Networks carrying a
    * TelephonyNetworkSpecifier are excluded; isDefaultDataCellular handles those instead.
    */
   public static boolean isCellularInternet(NetworkCapabilities capabilities) {
      return capabilities != null && capabilities.hasTransport(0) && !capabilities.hasTransport(4)
            && capabilities.hasCapability(12)
            && !(capabilities.getNetworkSpecifier() instanceof TelephonyNetworkSpecifier);
   }

   /**
    * The capabilities must not be null, because this method has no null check, unlike its
    * neighbours.
    */
   public static boolean isWifiInternet(NetworkCapabilities capabilities) {
      return capabilities.hasTransport(1) && capabilities.hasCapability(12) && capabilities.hasCapability(15)
            && !capabilities.hasCapability(13);
   }

   /**
    * Matches only a network pinned to the subscription that currently carries mobile data.
    */
   public static boolean isDefaultDataCellular(NetworkCapabilities capabilities) {
      return capabilities != null && capabilities.hasTransport(0) && capabilities.hasCapability(12)
            && capabilities.getNetworkSpecifier() instanceof TelephonyNetworkSpecifier
            && ((TelephonyNetworkSpecifier) capabilities.getNetworkSpecifier()).getSubscriptionId()
            == SubscriptionManager.getActiveDataSubscriptionId();
   }

   public static boolean isVpnInternet(NetworkCapabilities capabilities) {
      return capabilities != null && capabilities.hasTransport(4) && capabilities.hasCapability(12);
   }

   /**
    * A network is usable only if it is connected, and then either the flag skips the idle check or
    * the device is not idle. An unknown network gives null info and returns false.
    */
   public static boolean isNetworkUsable(Context context, Network network) {
      NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
            .getNetworkInfo(network);
      boolean usable = false;
      if (networkInfo != null && networkInfo.isConnected()) {
         if ((Boolean) ConnectivityFlags.ignoreDozeCheckForNetworkAccess.get()) {
            usable = true;
         } else if (!NetworkTypeUtil.isDeviceIdle(context)) {
            return true;
         }
      }

      return usable;
   }

   public static final MessageInfo newMessageInfo(long number, String first, String second, MessagePriority priority,
         MessageType type, String third, String fourth, int count, String fifth, MessageSource source, String sixth,
         String seventh) {
      return new MessageInfo(number, first, second, priority, type, third, fourth, count, fifth, source, sixth, seventh);
   }

   /**
    * The application context is preferred when available; the plain context is the fallback.
    */
   public static SharedPreferences getMessagingPrefs(Context context) {
      Context applicationContext = context.getApplicationContext();
      if (applicationContext != null) {
         context = applicationContext;
      }

      return context.getSharedPreferences("com.google.firebase.messaging", 0);
   }

   public static String getCampaignLabel(Bundle bundle) {
      return bundle.getString("google.c.a.c_l");
   }

   public static String getMessageLabel(Bundle bundle) {
      return bundle.getString("google.c.a.m_l");
   }

   /**
    * Only "from" values with the "/topics/" prefix count as topics; sender IDs give null.
    */
   public static String getTopic(Bundle bundle) {
      String from = bundle.getString("from");
      if (from != null && from.startsWith("/topics/")) {
         return from;
      }

      return null;
   }

   /**
    * Exits quietly when no default FirebaseApp exists. A null bundle is handled as an empty one.
    */
   public static void logToScion(String event, Bundle bundle) {
      FirebaseApp app;
      try {
         app = FirebaseApp.getInstance();
      } catch (IllegalStateException e) {
         Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.");
         return;
      }

      if (bundle == null) {
         bundle = new Bundle();
      }

      Bundle payload = new Bundle();
      String campaignId = bundle.getString("google.c.a.c_id");
      if (campaignId != null) {
         payload.putString("_nmid", campaignId);
      }

      String campaignLabel = getCampaignLabel(bundle);
      if (campaignLabel != null) {
         payload.putString("_nmn", campaignLabel);
      }

      String messageLabel = getMessageLabel(bundle);
      // The label and channel are skipped when empty, but the campaign ID and campaign name are
      // kept even if empty.
      if (!TextUtils.isEmpty(messageLabel)) {
         payload.putString("label", messageLabel);
      }

      String messageChannel = bundle.getString("google.c.a.m_c");
      if (!TextUtils.isEmpty(messageChannel)) {
         payload.putString("message_channel", messageChannel);
      }

      String topic = getTopic(bundle);
      if (topic != null) {
         payload.putString("_nt", topic);
      }

      String timestamp = bundle.getString("google.c.a.ts");
      if (timestamp != null) {
         // A non-numeric timestamp is logged and left out, and the rest of the payload is still
         // built.
         try {
            payload.putInt("_nmt", Integer.parseInt(timestamp));
         } catch (NumberFormatException e) {
            Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
         }
      }

      String useDeviceTime;
      if (bundle.containsKey("google.c.a.udt")) {
         useDeviceTime = bundle.getString("google.c.a.udt");
      } else {
         useDeviceTime = null;
      }

      if (useDeviceTime != null) {
         try {
            payload.putInt("_ndt", Integer.parseInt(useDeviceTime));
         } catch (NumberFormatException e) {
            Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e);
         }
      }

      String messageType = NotificationBundles.isNotificationEnabled(bundle) ? "display" : "data";
      // The message type is attached only for the "_nr" and "_nf" events.
      if ("_nr".equals(event) || "_nf".equals(event)) {
         payload.putString("_nmc", messageType);
      }

      // The payload is formatted only when debug logging is enabled.
      if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
         Log.d("FirebaseMessaging", "Logging to scion event=" + event + " scionPayload=" + payload.toString());
      }

      AnalyticsConnector connector = (AnalyticsConnector) app.get(AnalyticsConnector.class);
      if (connector != null) {
         connector.logEvent("fcm", event, payload);
         connector.flush();
      } else {
         Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
      }
   }

   public static boolean isDirectBootIntent(Intent intent) {
      return "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction());
   }

   /**
    * Every isAtLeast* helper below funnels through this single SDK_INT comparison.
    */
   public static boolean isSdkAtLeast(int version) {
      return Build.VERSION.SDK_INT >= version;
   }

   public static boolean isAtLeastM() {
      return isSdkAtLeast(23);
   }

   public static boolean isAtLeastN() {
      return isSdkAtLeast(24);
   }

   public static boolean isAtLeastO() {
      return isSdkAtLeast(26);
   }

   public static boolean isAtLeastOMr1() {
      return isSdkAtLeast(27);
   }

   public static boolean isAtLeastP() {
      return isSdkAtLeast(28);
   }

   public static boolean isAtLeastQ() {
      return isSdkAtLeast(29);
   }

   public static boolean isAtLeastR() {
      return isSdkAtLeast(30);
   }

   public static boolean isAtLeastS() {
      return isSdkAtLeast(31);
   }

   public static boolean isAtLeastSV2() {
      return isSdkAtLeast(32);
   }

   public static boolean isAtLeastU() {
      return isSdkAtLeast(34);
   }

   /** StrictMode reports untagged sockets from O on, so sockets are tagged there. */
   public static boolean isTagSocketSupported() {
      return isAtLeastO();
   }

   /** Sets up the shared instance once; the same as {@link #ensureInstance}. */
   public static void ensureInitialized() {
      ensureInstance();
   }

   /** The app's own VPN service (action android.net.VpnService), or null when it has none. */
   public static ResolveInfo findVpnService(Context context) {
      Intent intent = new Intent(VpnService.SERVICE_INTERFACE).setPackage(context.getPackageName());
      return context.getPackageManager().resolveService(intent, 0);
   }

   /** Screen and device-idle broadcasts are watched from M on, as the VPN service registers them. */
   public static boolean isScreenStateSupported() {
      return isAtLeastM();
   }

   /** Passpoint ("Sunspot") network suggestions need R. */
   public static boolean supportsSunspot() {
      return isAtLeastR();
   }

   /** The untrusted Wi-Fi (Sunspot) switch works only where Sunspot does. */
   public static boolean isSupported() {
      return supportsSunspot();
   }

   /** Whether the Sunspot section belongs in the VPN dump. */
   public static boolean isLegacyBuild() {
      return supportsSunspot();
   }

   /** The carrier Wi-Fi toggle read on a Wi-Fi refresh (WifiManager.isCarrierNetworkOffloadEnabled) needs S. */
   public static boolean supportsWifiRefresh() {
      return isAtLeastS();
   }

   /** The VCN carrier tunnel ("Wormhole") needs S. */
   public static boolean supportsWormhole() {
      return isAtLeastS();
   }

   /** Network quality tests and the Wormhole destination need S. */
   public static boolean isVersionSupported() {
      return supportsWormhole();
   }

   /** Settings.Global.BOOT_COUNT exists from N on. */
   public static boolean supportsBootCount() {
      return isAtLeastN();
   }

   /** From P on, a descriptor taken from a datagram socket can be detached without a copy. */
   public static boolean canDetachSocketFd() {
      return isAtLeastP();
   }

   /** TelephonyManager.isDataEnabled exists from O on. */
   public static boolean isNewTelephonyApi() {
      return isAtLeastO();
   }

   /** Doze (device idle mode) exists from M on. */
   public static boolean isDozeSupported() {
      return isAtLeastM();
   }

   /** Passpoint provisioning needs network suggestions with Passpoint configs: R. */
   public static boolean isPasspointSupported() {
      return isAtLeastR();
   }

   /** Provisioned profiles are kept (encrypted) for reinstalling on R and later. */
   public static boolean shouldStoreProfiles() {
      return isAtLeastR();
   }

   /** The Wormhole connection check needs VCN: S. */
   public static boolean isSupportedBuild() {
      return isAtLeastS();
   }

   /** Passpoint ("Sunspot") is supported on this build; the same as {@link #supportsSunspot}. */
   public static boolean isSunspotSupported() {
      return supportsSunspot();
   }

   /** The VCN carrier tunnel ("Wormhole") is supported; the same as {@link #supportsWormhole}. */
   public static boolean isWormholeSupported() {
      return supportsWormhole();
   }

   /** Sets up the shared instance before the network checks; the same as {@link #ensureInstance}. */
   public static void checkState() {
      ensureInstance();
   }

   /**
    * A Wormhole network is the cellular internet network a VCN provides: from S on every other
    * network carries NOT_VCN_MANAGED (28), the VCN's own network does not.
    */
   public static boolean isWormholeNetwork(NetworkCapabilities capabilities) {
      return isAtLeastS() && capabilities != null && capabilities.hasTransport(0)
            && capabilities.hasCapability(12) && !capabilities.hasCapability(28);
   }

   /** Carrier Wi-Fi offload state (WifiManager.isCarrierNetworkOffloadEnabled) exists from S on. */
   public static boolean supportsCarrierWifi() {
      return isAtLeastS();
   }

   /** UserManager.isSystemUser exists from M. */
   public static boolean supportsSystemUserCheck() {
      return isAtLeastM();
   }

   /**
    * Whether accounts are read through Play services: only where its accounts provider is
    * installed (looked up through the app context the preferences are set up with).
    */
   public static boolean useGmsCore() {
      Context context = PrefStore.appContext;
      return context != null
            && context.getPackageManager().resolveContentProvider("com.google.android.gms.auth.accounts", 0) != null;
   }

   /** Whether errors of the library are logged. */
   public static boolean isLoggingEnabled() {
      return Log.isLoggable("GcsLib", Log.ERROR);
   }

   /** Same as {@link #ensureInstance}. */
   public static void refreshNetworks() {
      ensureInstance();
   }

   /** Same as {@link #findVpnNetwork}: the network the session's probes go out on. */
   public static Network getActiveNetwork(Context context) {
      return findVpnNetwork(context);
   }

   /** NetworkCapabilities report validation (NET_CAPABILITY_VALIDATED) from M on. */
   public static boolean supportsCapabilityTracking() {
      return isAtLeastM();
   }

   /** NetworkCapabilities carry the signal strength from Q on. */
   public static boolean supportsValidation() {
      return isAtLeastQ();
   }

   /** Bridge runs over Passpoint suggestions, so it needs what Sunspot needs. */
   public static boolean isBridgeSupported() {
      return supportsSunspot();
   }

   /** Same as {@link #ensureInstance}. */
   public static void refresh() {
      ensureInstance();
   }

   /** The VPN network the session's tests run on (see {@link #findVpnNetwork}). */
   public static Network activeNetwork(Context context) {
      return findVpnNetwork(context);
   }

   /** Same as {@link #activeNetwork}. */
   public static Network getNetworkFor(Context context) {
      return findVpnNetwork(context);
   }

   /** Probe results are kept per Wi-Fi network key from T (33) on. */
   public static boolean isAtLeastTarget() {
      return isSdkAtLeast(33);
   }

   /** Whether the network exists and offers internet access that is not blocked for this app. */
   public static boolean hasNetworkAccess(Context context, Network network) {
      if (network == null) {
         return false;
      }
      ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
      return capabilities != null
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
   }

   /** Whether the platform has VCN, so the Wormhole state can be on; the same as {@link #supportsWormhole}. */
   public static boolean isSdkAtLeastX() {
      return supportsWormhole();
   }

   /** The VNM controller's carrier and country checks run from P on, as the legacy Bridge binder does. */
   public static boolean isSdkSupported() {
      return isAtLeastP();
   }

   /**
    * Whether the network is a VPN run by one of the Google VPN apps (this app or Tycho): its owner
    * uid (only reported to the owner itself from Q on) belongs to one of those packages.
    */
   public static boolean isGoogleVpnNetwork(Context context, Network network) {
      ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
      if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
         return false;
      }
      String[] packages = context.getPackageManager().getPackagesForUid(capabilities.getOwnerUid());
      if (packages == null) {
         return false;
      }
      for (String packageName : packages) {
         if (PackageUtil.GCS_PACKAGE.getName().equals(packageName)
               || PackageUtil.TYCHO_PACKAGE.getName().equals(packageName)) {
            return true;
         }
      }
      return false;
   }
}
