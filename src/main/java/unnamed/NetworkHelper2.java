/*
 * Static helpers for the connectivity code: a Bridge availability check that logs unexpected
 * results, thread assertions, a DNS-over-HTTPS lookup run on a chosen Network, request and
 * scheduler construction, and a debug-logging check. resolveHostOverHttps fetches the JSON answer
 * and passes the bytes to parseDnsAnswers, which turns matching records into addresses. Every
 * IOException in that pair except an interrupt reaches the caller as UnknownHostException.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import j$.time.Duration;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkHelper2 {
  private static volatile ScheduledExecutorService scheduler;
  private static volatile Boolean cachedLoggable;
  public static NetworkHelper2 fallbackInstance;
  private static volatile boolean messagingInitialized;
  public static volatile NetworkHelper2 instance;

  public NetworkHelper2() {
  }

  public static void checkPlayServices(Context context) {
    FirebaseUtil.firebaseRemoteConfigByteThrottle();
    int checkBridgeAvailability = BridgeUtil.getBridgeAvailability(context);
    // Any availability value other than 2 is passed to the troubleshooter to log; 2 returns
    // quietly.
    if (checkBridgeAvailability != 2) {
      GcsBridgeTroubleshooter.logConnectivityEvent(context, checkBridgeAvailability);
    }
  }

  public static void assertOnVnmThread() {
    Checks.checkState("VnmThread".equals(Thread.currentThread().getName()), "Expected to execute on Vnm thread");
  }

  // Resolves a host via a JSON DNS-over-HTTPS endpoint on the given network.
  public static final InetAddress[] resolveHostOverHttps(String host, int i, Network network, String baseUrl) throws InterruptedIOException, UnknownHostException {
    HttpsURLConnection httpsURLConnection = null;
    try {
      // The base URL's scheme is forced to https and the query gets name and type, so host h with
      // type 1 is requested as ...?name=h&type=1. Opening through network sends the request over
      // that network.
      httpsURLConnection = (HttpsURLConnection) network.openConnection(new URL(Uri.parse(baseUrl).buildUpon().scheme("https").appendQueryParameter("name", host).appendQueryParameter("type", String.valueOf(i)).build().toString()));
      int intValue = ((Integer) ConnectivityFlags.dnsOverHttpsTimeoutMillis.get()).intValue();
      httpsURLConnection.setConnectTimeout(intValue);
      httpsURLConnection.setReadTimeout(intValue);
      // A non-200 status or an empty body throws IOException, which the second catch turns into
      // UnknownHostException.
      if (httpsURLConnection.getResponseCode() != 200) {
        throw new IOException("Http error: " + httpsURLConnection.getResponseCode());
      }
      byte[] body = BlurbUtil.readFully(httpsURLConnection.getInputStream());
      if (body == null || body.length == 0) {
        throw new IOException("No response body");
      }
      return parseDnsAnswers(body, host, i);
    } catch (InterruptedIOException interruptedIOException) {
      // InterruptedIOException, which includes SocketTimeoutException, is an IOException, so this
      // clause must come first to pass interrupts and timeouts through unchanged.
      throw interruptedIOException;
    } catch (IOException e) {
      // The UnknownHostException thrown by parseDnsAnswers lands here as well and is logged and
      // rethrown with only the host as its message.
      GcsLog.logWarningWithThrowable(e, "Unable to resolve host: %s", host);
      throw new UnknownHostException(host);
    } finally {
      if (httpsURLConnection != null) {
        httpsURLConnection.disconnect();
      }
    }
  }

  /**
   * Keeps Answer entries whose type equals i and whose data parses as an address, so answers of
   * types 5 and 1 with i=1 keep only the type-1 entry. A missing Answer array or no usable entry
   * throws UnknownHostException, and malformed JSON becomes IOException.
   */
  private static final InetAddress[] parseDnsAnswers(byte[] bArr, String str, int i) throws IOException {
    try {
      JSONObject jSONObject = new JSONObject(new String(bArr));
      JSONArray optJSONArray = jSONObject.optJSONArray("Answer");
      if (optJSONArray == null) {
        throw new UnknownHostException("Unable to resolve host: ".concat(String.valueOf(str)));
      }
      ArrayList arrayList = new ArrayList();
      for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
        if (optJSONObject != null && optJSONObject.optInt("type", -1) == i) {
          String optString = optJSONObject.optString("data", "");
          if (!TextUtils.isEmpty(optString)) {
            try {
              // getByAddress labels each address with the queried name str; an entry whose data
              // cannot become an address is skipped.
              arrayList.add(InetAddress.getByAddress(str, InetAddress.getByName(optString).getAddress()));
            } catch (UnknownHostException unused) {
            }
          }
        }
      }
      if (!arrayList.isEmpty()) {
        return (InetAddress[]) arrayList.toArray(new InetAddress[arrayList.size()]);
      }
      throw new UnknownHostException("Unable to resolve host: ".concat(String.valueOf(str)));
    } catch (JSONException e) {
      throw new IOException("Unable to parse JSON response", e);
    }
  }

  public static final RequestSpec newRequest(String str, String str2, String str3, RequestMode requestMode, int i) {
    return new RequestSpec(str, str2, str3, requestMode, i);
  }

  public static ExecutorProvider getSettings(Context context) {
    return (ExecutorProvider) VpnUtil.getEntryPoint(context, ExecutorProvider.class);
  }

  /**
   * The single thread is named str and may exit after idling for duration because core threads can
   * time out; a new thread starts with the next task.
   */
  public static ScheduledExecutorService newSingleThreadScheduler(Duration duration, String str) {
    ThreadFactoryConfig threadFactoryConfig = new ThreadFactoryConfig(null);
    threadFactoryConfig.setName(str);
    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1, ThreadFactoryConfig.build(threadFactoryConfig));
    scheduledThreadPoolExecutor.setMaximumPoolSize(1);
    scheduledThreadPoolExecutor.setKeepAliveTime(duration.toMillis(), TimeUnit.MILLISECONDS);
    scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
    return scheduledThreadPoolExecutor;
  }

  public static boolean isMainThread() {
    // A thread without a Looper gets null from myLooper, so it counts as not main.
    return Looper.getMainLooper() == Looper.myLooper();
  }

  public static void assertNotMainThread() {
    Checks.checkState(!isMainThread(), "Expected to not execute on main thread");
  }

  public static boolean isDebugLoggable() {
    boolean z = false;
    if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
      z = true;
    }
    return z;
  }
}
