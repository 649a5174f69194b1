/*
 * Drives the app as one Robolectric JUnit test, with system properties acting as its command line.
 * run() starts local gateway and probe servers, commits the flags that point at them, sets up the
 * device state and registers binders for the exported services, then runs each ' ; '-separated
 * command. Between commands, settle idles the loopers, advances the fake clock and starts any
 * services the app asked for; a configured Wi-Fi is validated after the first command. The fields
 * out, services, wifi and clicked carry state across these steps, and report prints what the app
 * did at the end.
 */
package com.google.android.apps.gcs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.vcn.VcnManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.google.android.apps.gcs.receiver.OnboardingNotificationTest;
import com.google.android.apps.gcs.service.worker.GcsWorker;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.google.android.apps.gcs.testing.SocketDescriptorShadow;
import com.google.android.apps.gcs.testing.SslSocketFactoryShadow;
import com.google.android.apps.gcs.testing.VpnBuilderShadow;
import com.google.android.apps.gcs.testing.VpnSocketShadow;
import com.google.android.gms.phenotype.PhenotypeServer;
import com.google.android.libraries.vpn.gcs.core.receiver.ConnectivityProbeAlarmTest;
import host.gateway.BridgeApi;
import host.gateway.GatewayServer;
import host.gateway.OrionApi;
import host.gateway.PaidWifiApi;
import host.gateway.ProbeApi;
import host.gateway.UserStatusApi;
import host.gateway.WormholeApi;
import host.keystore.AndroidKeyStoreProvider;
import host.probe.ProbeServers;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;
import unnamed.AccountUtil;
import unnamed.AidlParcels;
import unnamed.BackgroundWorkManager;
import unnamed.CallOptions;
import unnamed.Channel;
import unnamed.ClientCalls;
import unnamed.ConnectivityReport;
import unnamed.ExistingWorkPolicy;
import unnamed.GcsBridgeTroubleshooter;
import unnamed.GcsLibServiceDescriptor;
import unnamed.GcsWorkItem;
import unnamed.GetSettingsRequest;
import unnamed.MethodDescriptor;
import unnamed.ModifySettingsRequest;
import unnamed.OneTimeTaskRequestBuilder;
import unnamed.PhenotypeChecker;
import unnamed.RpcHelpers;
import unnamed.RunSyntheticConnectivityTestRequest;
import unnamed.StateRequest;
import unnamed.VpnConsentManager;
import unnamed.WorkItemRequest;
import unnamed.WorkItemScheduler;
import unnamed.WorkItemUniqueName;
import unnamed.WorkerParamsBuilder;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as Android would, and does what its arguments say, in the manner of {@code am} and
 * {@code dumpsys}: {@code mvn -q test -Dtest=Launcher -Dgcs.run="..."}. The commands ({@code activity}, {@code
 * broadcast}, {@code service}, {@code bind}, {@code transact}, {@code work}, {@code dump}, {@code grpc}) and settings
 * ({@code -Dgcs.flags}, {@code gcs.account}, {@code gcs.country}, {@code gcs.packages}, {@code gcs.vpnConsent},
 * {@code gcs.prefs}, {@code gcs.wifi}, {@code gcs.click}, {@code gcs.wait}) are in README. Before the command
 * the gateway and probe stand-ins start and the flags that name servers point at them; after it the services the app
 * started are started, as the system would, the Wi-Fi is validated and the loopers run; then it prints what the app
 * did: notifications, broadcasts, the VPN interface, Wi-Fi suggestions, VCN configs, connectivity probes and the log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {NetworkIoShadow.class, VpnBuilderShadow.class, SslSocketFactoryShadow.class, VpnSocketShadow.class,
    SocketDescriptorShadow.class})
public class Launcher {
  // Flag package for every flag outside the app's own prefixes, and also the package the library's
  // PhenotypeChecker is built for.
  private static final String LIB = "com.google.android.libraries.vpn.gcs.core";
  /** What the probe server answers a GET: the connectivity probe's page and the quality test's download. */
  private static final byte[] PROBE_BODY = new byte[150 * 1024];

  // Autoflush on each println keeps this output in step with anything else written to standard out
  // during the run.
  private final PrintWriter out = new PrintWriter(System.out, true);
  private final Application app = RuntimeEnvironment.getApplication();
  // Controllers keyed by service class name; settle reuses one per class, so repeated starts reach
  // the same instance, while startService puts a new controller in its place.
  private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
  // Null unless gcs.wifi is set; run validates the Wi-Fi only when this is set.
  private Network wifi;
  /** The view of the text -Dgcs.click gives, once the screen shows it. */
  private View clicked;

  @Test
  public void run() throws Exception {
    // With no stream, log lines are not echoed as they happen but are still kept, so report can
    // print them all at the end.
    ShadowLog.stream = null;
    out.println("== started " + app.getClass().getName());
    startStandIns();
    setUpDevice();
    serveBinds();
    // Several commands, separated by " ; ", run in order in this one app; the Wi-Fi is validated after the first.
    String[] specs = System.getProperty("gcs.run", "").trim().split(" ; ");
    for (int i = 0; i < specs.length; i++) {
      String spec = specs[i].trim();
      // An empty spec yields no arguments and the command ''. For 'work Foo n:int=1', the command
      // is 'work' and args become [Foo, n:int=1].
      List<String> args = spec.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(spec.split("\\s+")));
      String command = args.isEmpty() ? "" : args.remove(0);
      switch (command) {
        case "" -> printState();
        case "activity" -> startActivity(args);
        case "broadcast" -> sendBroadcast(args);
        case "service" -> startService(args, false);
        case "bind" -> startService(args, true);
        case "transact" -> transact(args);
        case "work" -> work(args);
        case "dump" -> dump(args.get(0));
        case "grpc" -> grpc(args);
        default -> throw new IllegalArgumentException("unknown command " + command);
      }
      // Two seconds of settling lets the command register its network callbacks before
      // validateWifi tells them of the network.
      settle(2, () -> false);
      // This runs only after the first command; later commands find the Wi-Fi already validated.
      if (wifi != null && i == 0) {
        validateWifi();
      }
      // With gcs.wait unset the value is 0, and settle still makes one pass.
      settle(Long.getLong("gcs.wait", 0), () -> false);
    }
    report();
  }

  /** Starts the gateway with its APIs and the probe servers, and commits the flags naming them and -Dgcs.flags. */
  private void startStandIns() throws Exception {
    // All six APIs share one gateway, so every flag below that names a server gets the same
    // authority.
    GatewayServer gateway = GatewayServer.start();
    BridgeApi.install(gateway);
    UserStatusApi.install(gateway);
    ProbeApi.install(gateway);
    OrionApi.install(gateway);
    PaidWifiApi.install(gateway);
    WormholeApi.install(gateway);
    // Both probe servers listen on loopback at a port they choose, and that port is read back to
    // build the URLs.
    String http = "http://127.0.0.1:" + ProbeServers.startHttp(PROBE_BODY).getAddress().getPort();
    String stun = "stun://127.0.0.1:" + ProbeServers.startStun().getLocalPort();
    out.println("== gateway https://" + gateway.authority() + ", probe " + http + ", " + stun);
    Map<String, Object> flags = new LinkedHashMap<>();
    flags.put("Simon__discovery_uri", "bridge://" + gateway.authority() + "#discovery");
    flags.put("Sunspot__hs2_provision_target", gateway.authority());
    flags.put("GcsCoreLib__dns_over_https_uri", "https://" + gateway.authority() + "/resolve");
    flags.put("GcsCoreLib__network_quality_api_target", gateway.authority());
    flags.put("GcsCoreLib__stun_ping_server_name_port", stun);
    flags.put("GcsCoreLib__connectivity_test_probe_url", http + "/connect");
    // The expected digest is the lowercase hex MD5 of the exact body the HTTP server returns, so a
    // probe that receives the whole body unchanged computes the same value.
    flags.put("GcsCoreLib__connectivity_test_expected_digest",
        HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(PROBE_BODY)));
    flags.put("GcsCoreLib__network_quality_test_download_url", http + "/download");
    flags.putAll(typed(list("gcs.flags")));
    for (Map.Entry<String, Object> flag : flags.entrySet()) {
      // Flags whose names start with Chell__, Wfa__, Primes__ or Phenotype__ go to the app's
      // package; all others, such as GcsCoreLib__ or Simon__, go to LIB.
      boolean ofApp = flag.getKey().matches("(Chell|Wfa|Primes|Phenotype)__.*");
      PhenotypeServer.setFlag(app, ofApp ? app.getPackageName() : LIB, flag.getKey(), flag.getValue());
    }
    // Both checkers are created only after every flag is committed, one for the app's package and
    // one for LIB, each with its own prefs file name.
    new PhenotypeChecker(null, app.getPackageName(), "gcs_phenotype_prefs", app).isEligible("");
    new PhenotypeChecker(null, LIB, "phenotype_prefs", app).isEligible("");
  }

  /** Sets the device up as the run asks: the state a user or the platform would have left before the command. */
  private void setUpDevice() {
    // Installed first, before any setup below or any command touches the Android key store.
    AndroidKeyStoreProvider.install();
    if (System.getProperty("gcs.account") != null) {
      Account account = new Account(System.getProperty("gcs.account"), "com.google");
      // The account is added to the shadow AccountManager and also set through AccountUtil, so
      // both lookups find it.
      shadowOf(AccountManager.get(app)).addAccount(account);
      AccountUtil.setAccount(app, account);
    }
    if (System.getProperty("gcs.country") != null) {
      TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
      shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
      shadowOf(telephony).setNetworkCountryIso(System.getProperty("gcs.country"));
    }
    // Each listed name becomes an installed, enabled package that holds only its name, so presence
    // checks succeed; no code or components are added.
    for (String name : list("gcs.packages")) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = name;
      info.applicationInfo.enabled = true;
      shadowOf(app.getPackageManager()).installPackage(info);
    }
    if (Boolean.getBoolean("gcs.vpnConsent")) {
      // A null prepare result means VpnService.prepare reports consent as already given;
      // VpnConsentManager.refresh then runs in that state.
      ShadowVpnService.setPrepareResult(null);
      VpnConsentManager.refresh(app);
    }
    // FILE/key[:type]=value: a value of the app's SharedPreferences FILE, or of Settings.Global for FILE "global".
    for (String pref : list("gcs.prefs")) {
      // For 'settings/seen:bool=true' the file is 'settings', and typed parses 'seen:bool=true'
      // into key seen with the value true. A pref without '/' makes indexOf return -1, and
      // substring throws.
      String file = pref.substring(0, pref.indexOf('/'));
      var editor = app.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
      typed(List.of(pref.substring(file.length() + 1))).forEach((key, value) -> {
        // Settings.Global takes only strings, so typed values are stored as their text; for
        // example, key:int=1 is stored as 1.
        if (file.equals("global")) {
          Settings.Global.putString(app.getContentResolver(), key, String.valueOf(value));
        } else if (value instanceof Boolean b) {
          // Each value is committed at once, so it is written before the next pref or the command
          // reads it.
          editor.putBoolean(key, b).commit();
        } else if (value instanceof Integer i) {
          editor.putInt(key, i).commit();
        } else if (value instanceof Long l) {
          editor.putLong(key, l).commit();
        } else {
          editor.putString(key, String.valueOf(value)).commit();
        }
      });
    }
    if (System.getProperty("gcs.wifi") != null) {
      connectWifi(System.getProperty("gcs.wifi"));
    }
  }

  /** Puts the device on a connected Wi-Fi network with internet access, not yet validated. */
  private void connectWifi(String ssid) {
    OnboardingNotificationTest.connectWifi(app, ssid);
    // The handle is kept in wifi for validateWifi and for run's check on whether to validate.
    wifi = ShadowNetwork.newInstance(100);
    // The capabilities set here lack VALIDATED; validateWifi adds it later.
    shadowOf(app.getSystemService(ConnectivityManager.class))
        .setNetworkCapabilities(wifi, OnboardingNotificationTest.internetWifiCapabilities());
  }

  /** Tells the network callbacks registered by now of the Wi-Fi, as the platform does, then validates it. */
  private void validateWifi() throws Exception {
    ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(wifi);
    // Turning callbacks on and setting the same capabilities again delivers the still unvalidated
    // network to the callbacks registered by now.
    shadowOf(connectivity).setNetworkCallbacksEnabled(true);
    shadowOf(connectivity).setNetworkCapabilities(wifi, capabilities);
    // One second lets the app react to the unvalidated network before it becomes validated.
    settle(1, () -> false);
    // A copy gets VALIDATED, which leaves the object already handed out unvalidated; setting the
    // copy delivers a second change to the same callbacks.
    capabilities = new NetworkCapabilities(capabilities);
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(wifi, capabilities);
    out.println("== Wi-Fi " + System.getProperty("gcs.wifi") + " validated");
  }

  /** Makes the services any app may bind (the system binds those holding a permission) and serves their binds. */
  @SuppressWarnings("unchecked")
  private void serveBinds() throws Exception {
    String pkg = app.getPackageName();
    for (var info : app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SERVICES).services) {
      // Only services without a permission are served here; those that require one stay unbound.
      if (info.permission == null) {
        ComponentName component = new ComponentName(info.packageName, info.name);
        Intent intent = new Intent().setComponent(component);
        // Each served service is a separate instance built here, not the one that settle or
        // startService creates later.
        IBinder binder = Robolectric.buildService((Class<? extends Service>) Class.forName(info.name), intent).create()
            .get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
        // The call above sets one binder for all components; an explicit bind looks its intent up here first.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
        // Every action in the service's intent filters is also mapped, so an implicit bind by
        // action, limited to this package, gets the same binder.
        for (var filter : shadowOf(app.getPackageManager()).getIntentFiltersForService(component)) {
          for (int i = 0; i < filter.countActions(); i++) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(filter.getAction(i)).setPackage(pkg), component, binder);
          }
        }
      }
    }
  }

  /** Runs the app's loopers and clock up to the seconds given or until done; starts the services the app asks for. */
  @SuppressWarnings("unchecked")
  private void settle(long seconds, BooleanSupplier done) throws Exception {
    // The deadline is wall time, while the fake clock is advanced separately in 20 ms steps.
    long end = System.currentTimeMillis() + seconds * 1000;
    // A do-while runs at least one pass, so settle(0, ...) still idles the loopers and starts
    // pending services once; settle(2, ...) makes about 100 passes, fewer when passes take longer.
    do {
      for (Looper looper : ShadowLooper.getAllLoopers()) {
        if (looper.getThread().isAlive()) {
          shadowOf(looper).idle();
        }
      }
      Intent intent;
      // Drains every service start the app has requested since the last pass; an intent that no
      // service resolves is printed and then dropped.
      while ((intent = shadowOf(app).getNextStartedService()) != null) {
        out.println("== service started: " + intent);
        var resolved = app.getPackageManager().resolveService(intent, 0);
        if (resolved != null) {
          String name = resolved.serviceInfo.name;
          var type = (Class<? extends Service>) Class.forName(name);
          // computeIfAbsent builds and creates a controller only for a class not seen yet; the
          // start id passed is the map's size after that, so it counts distinct services, not
          // starts.
          services.computeIfAbsent(name, n -> Robolectric.buildService(type).create())
              .withIntent(intent).startCommand(0, services.size());
        }
      }
      // done is checked after the loopers and services, so a finished call still has its follow-up
      // work run before settle returns.
      if (done.getAsBoolean()) {
        return;
      }
      // The real sleep gives background threads time to progress; the clock then moves the same 20
      // ms, so delayed messages come due.
      Thread.sleep(20);
      ShadowSystemClock.advanceBy(Duration.ofMillis(20));
    } while (System.currentTimeMillis() < end);
  }

  // Used for an empty command: lists the receivers registered at runtime with the actions their
  // filters hold.
  private void printState() {
    out.println("package: " + app.getPackageName());
    out.println("registered receivers: " + shadowOf(app).getRegisteredReceivers().size());
    for (var wrapper : shadowOf(app).getRegisteredReceivers()) {
      List<String> actions = new ArrayList<>();
      for (int i = 0; i < wrapper.getIntentFilter().countActions(); i++) {
        actions.add(wrapper.getIntentFilter().getAction(i));
      }
      out.println("  " + wrapper.getBroadcastReceiver().getClass().getName() + " " + actions);
    }
  }

  @SuppressWarnings("unchecked")
  private void startActivity(List<String> args) throws Exception {
    // The first argument names the activity class; the remaining key[:type]=value arguments become
    // extras.
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(args.remove(0));
    // setup drives the activity through create, start and resume and makes it visible, so its
    // window can be read.
    Activity activity = Robolectric.buildActivity(type, new Intent(app, type).putExtras(bundle(args))).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    out.println("== screen of " + type.getSimpleName());
    View root = activity.getWindow().getDecorView();
    printScreen(activity);
    // The PNG is taken before any click, so it shows the first screen.
    savePng(root, type.getSimpleName());
    // clicked is set while printScreen walks the views, and once any view has matched it stays set
    // for the rest of the run.
    if (clicked != null) {
      click(clicked);
      out.println("== screen of " + type.getSimpleName() + " after the click");
      printScreen(activity);
    }
    // A single settle pass lets the work the click posted, and any service starts it requested,
    // run before the result is read.
    settle(0, () -> false);
    out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " finishing, result "
        + shadowOf(activity).getResultCode() : " showing"));
  }

  /** Prints the texts of the activity's window and of its dialogs. */
  private void printScreen(Activity activity) {
    printTexts(activity.getWindow().getDecorView(), "  ");
    // Only framework fragments are checked, and a DialogFragment counts only once its dialog
    // exists.
    for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
      if (f instanceof android.app.DialogFragment d && d.getDialog() != null) {
        out.println("  dialog " + f.getClass().getSimpleName() + ":");
        printTexts(d.getDialog().getWindow().getDecorView(), "    ");
      }
    }
  }

  /** Prints the texts of the views shown; the first view whose text -Dgcs.click gives is to be clicked. */
  private void printTexts(View view, String indent) {
    // A view that is not VISIBLE is skipped together with all its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView text && text.getText().length() > 0) {
      out.println(indent + text.getClass().getSimpleName() + ": " + text.getText());
      // The match is exact and case-sensitive; with gcs.click unset, equals(null) is false and
      // nothing is chosen.
      if (clicked == null && text.getText().toString().equals(System.getProperty("gcs.click"))) {
        out.println(indent + "(clicked)");
        clicked = text;
      }
    }
    if (view instanceof ViewGroup group) {
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i), indent);
      }
    }
  }

  /** Taps the view as a user does: a list row is the list's item click, other views click themselves. */
  private void click(View view) {
    // Rows of a list are clicked through performItemClick with their position and id, since item
    // listeners are set on the list and not on the row.
    if (view.getParent() instanceof AdapterView<?> list) {
      int position = list.getPositionForView(view);
      list.performItemClick(view, position, list.getItemIdAtPosition(position));
    } else {
      view.performClick();
    }
    // Idling the main looper runs whatever the click posted.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void savePng(View root, String name) throws Exception {
    // A view not yet laid out has zero size and would make createBitmap fail, so nothing is saved.
    if (root.getWidth() == 0 || root.getHeight() == 0) {
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and FileOutputStream fails if the target
    // directory is missing.
    File file = new File("target/screen-" + name + ".png");
    try (FileOutputStream stream = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    out.println("  (screen saved to " + file + ")");
  }

  private void sendBroadcast(List<String> args) {
    // The first argument is the action, or '-' for none; for example, 'broadcast - pkg.Receiver
    // n:int=1' sends an intent with no action to that receiver.
    Intent intent = new Intent(args.get(0).equals("-") ? null : args.get(0));
    args.remove(0);
    // A next argument without '=' is taken as a receiver class in the app's package, which makes
    // the intent explicit.
    if (!args.isEmpty() && !args.get(0).contains("=")) {
      intent.setComponent(new ComponentName(app, args.remove(0)));
    }
    app.sendBroadcast(intent.putExtras(bundle(args)));
    out.println("== broadcast " + intent);
  }

  @SuppressWarnings("unchecked")
  private void startService(List<String> args, boolean bind) throws Exception {
    // Arguments are the service class, then an optional action; nothing after those is read.
    Class<? extends Service> type = (Class<? extends Service>) Class.forName(args.remove(0));
    Intent intent = new Intent(app, type);
    if (!args.isEmpty()) {
      intent.setAction(args.remove(0));
    }
    var controller = Robolectric.buildService(type, intent).create();
    if (bind) {
      // onBind is called directly on the created service, with no ServiceConnection involved; a
      // null result is printed as null.
      IBinder binder = controller.get().onBind(intent);
      out.println("== bound " + type.getSimpleName() + ": " + (binder == null ? "null" : binder.getClass().getName()
          + (binder.getInterfaceDescriptor() == null ? "" : " " + binder.getInterfaceDescriptor())));
    } else if (controller.get() instanceof JobService job) {
      // A JobService gets onStartJob with null parameters; its return value says whether work
      // continues after the call.
      out.println("== job of " + type.getSimpleName() + " ran, more to do: " + job.onStartJob(null));
    } else {
      // Start id 1; the new controller replaces any earlier one for this class in services.
      services.put(type.getName(), controller.startCommand(0, 1));
      out.println("== started service " + type.getSimpleName());
    }
  }

  /** Calls a service's binder as another app would, on a binder thread, with the extras and a callback. */
  @SuppressWarnings("unchecked")
  private void transact(List<String> args) throws Exception {
    // Arguments are the service class and the transaction code, then optional extras for a Bundle.
    Class<? extends Service> type = (Class<? extends Service>) Class.forName(args.remove(0));
    int code = Integer.parseInt(args.remove(0));
    // A fresh service instance is created for each transact.
    IBinder binder = Robolectric.buildService(type).create().get().onBind(new Intent(app, type));
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // The token is written first, followed by the extras Bundle when any are given, and the
    // callback binder last.
    data.writeInterfaceToken(binder.getInterfaceDescriptor());
    if (!args.isEmpty()) {
      AidlParcels.writeParcelable(data, bundle(args));
    }
    data.writeStrongBinder(new Binder() {
      @Override
      protected boolean onTransact(int callCode, Parcel call, Parcel answer, int flags) {
        // The interface token as Robolectric's parcel holds it: the strict-mode policy, then the descriptor.
        call.setDataPosition(0);
        call.readInt();
        String callback = call.readString();
        // The bundle is read only if data follows the token; otherwise an empty Bundle is printed
        // as {}.
        Bundle bundle = call.dataAvail() > 0 ? AidlParcels.readParcelable(call, Bundle.CREATOR) : new Bundle();
        out.println("== callback " + callback + " " + callCode + ": " + (bundle.isEmpty() ? "{}" : bundle));
        // Returning true reports the call as handled, whatever its code.
        return true;
      }
    });
    // Rewinding lets the service read the data from the start.
    data.setDataPosition(0);
    var thread = Executors.newSingleThreadExecutor();
    // The call runs off the test thread so that settle can keep idling loopers while it is in
    // progress; a call that waits on the main looper would otherwise never return.
    var call = thread.submit(() -> binder.transact(code, data, reply, 0));
    // Waits up to 30 seconds; if the call is still running after that, call.get below blocks until
    // it ends.
    settle(30, call::isDone);
    thread.shutdown();
    reply.setDataPosition(0);
    // readException throws if the service wrote an exception into the reply instead of a result.
    reply.readException();
    // The printed value is transact's boolean, which says whether the service handled the code.
    out.println("== transact " + type.getSimpleName() + " " + code + ": " + call.get());
  }

  /** Enqueues a work item by name with the input given and waits until WorkManager has run it. */
  private void work(List<String> args) throws Exception {
    // The first argument is the item's name; the rest are its typed input values.
    String name = args.remove(0);
    WorkerParamsBuilder input = new WorkerParamsBuilder();
    input.values.putAll(typed(args));
    BackgroundWorkManager manager = BackgroundWorkManager.getInstance(app);
    // A name that is a GcsWorkItem class in package unnamed is enqueued as a GcsWorker under its
    // own name, with the class named in workItemName; any other name goes through
    // WorkItemScheduler as a unique work item.
    if (isAppWorkItem(name)) {
      input.putString("workItemName", name);
      manager.enqueueUniqueOneTime(name, ExistingWorkPolicy.REPLACE,
          new OneTimeTaskRequestBuilder(GcsWorker.class).setInput(input.build()).build());
    } else {
      WorkItemScheduler.getInstance().get().enqueueWork(
          WorkItemRequest.create(WorkItemUniqueName.create(name).buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG)
              .setInputData(input).setPolicy(ExistingWorkPolicy.REPLACE).build());
    }
    // Waits up to 60 seconds for a recorded run with this unique name; any run already listed
    // under the name ends the wait at once and is printed as well.
    settle(60, () -> manager.getRuns().stream().anyMatch(run -> name.equals(run.uniqueName)));
    manager.getRuns().stream().filter(run -> name.equals(run.uniqueName))
        .forEach(run -> out.println("== work " + name + ": " + run.result));
  }

  private static boolean isAppWorkItem(String name) {
    try {
      // forName also initializes the class; a name that is not found counts as not an app work
      // item.
      return GcsWorkItem.class.isAssignableFrom(Class.forName("unnamed." + name));
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /** Makes a unary call of the on-device gRPC API through the app's endpoint channel as the package given. */
  private void grpc(List<String> args) throws Exception {
    // Four fixed call names, each paired with its method descriptor and the default request it
    // sends; any other name gives null and fails at call[0].
    Map<String, Object[]> calls = Map.of(
        "bypass-get", new Object[] {RpcHelpers.getCurrentSettingsDescriptor(), GetSettingsRequest.DEFAULT_INSTANCE},
        "bypass-modify",
        new Object[] {RpcHelpers.getModifySettingsDescriptor(), ModifySettingsRequest.DEFAULT_INSTANCE},
        "troubleshooter", new Object[] {GcsBridgeTroubleshooter.getTroubleshooterMethod(),
            RunSyntheticConnectivityTestRequest.defaultInstance},
        "companion", new Object[] {GcsLibServiceDescriptor.getMethodDescriptor(), StateRequest.DEFAULT_INSTANCE});
    Object[] call = calls.get(args.get(0));
    // The second argument is the calling package: uid 10100 is mapped to it and set as the calling
    // uid, so code that checks Binder's calling uid resolves it to that package.
    shadowOf(app.getPackageManager()).setPackagesForUid(10_100, args.get(1));
    ShadowBinder.setCallingUid(10_100);
    Channel channel = GcsBridgeTroubleshooter.createEndpointChannel(app);
    MethodDescriptor method = (MethodDescriptor) call[0];
    Future<?> answer = ClientCalls.futureCall(channel.newCall(method, CallOptions.DEFAULT), call[1]);
    // Settles for up to 30 seconds; answer.get below blocks if the call is still pending after
    // that.
    settle(30, answer::isDone);
    String result;
    try {
      result = String.valueOf(answer.get());
    } catch (ExecutionException e) {
      // A failed call prints its cause instead of failing the test.
      result = String.valueOf(e.getCause());
    }
    out.println("== grpc " + args.get(0) + " as " + args.get(1) + ": " + result);
  }

  @SuppressWarnings("unchecked")
  private void dump(String className) throws Exception {
    // The class must be a ContentProvider; it is created with a fixed authority, and no arguments
    // are passed to dump.
    Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(className);
    ProviderInfo info = new ProviderInfo();
    info.authority = "com.google.android.apps.gcs.dump";
    ContentProvider provider = Robolectric.buildContentProvider(type).create(info).get();
    StringWriter text = new StringWriter();
    try (PrintWriter writer = new PrintWriter(text)) {
      // The output goes through the PrintWriter into text; the file descriptor is only passed
      // along.
      provider.dump(FileDescriptor.out, writer, new String[0]);
    }
    out.println("== dump of " + type.getSimpleName());
    out.print(text);
  }

  /** The comma-separated values of a system property. */
  private static List<String> list(String property) {
    String value = System.getProperty(property, "");
    // Items are not trimmed, so 'a, b' yields 'a' and ' b'; a blank or unset property gives an
    // empty list.
    return value.isBlank() ? List.of() : Arrays.asList(value.split(","));
  }

  /** The values of {@code key[:type]=value} arguments, of the types they name, by key. */
  private static Map<String, Object> typed(List<String> args) {
    Map<String, Object> values = new LinkedHashMap<>();
    for (String arg : args) {
      // The split happens at the first '=', so 'u=a=b' gives key u and value 'a=b'. 'count:int=3'
      // gives key count and type int, hence Integer 3. An argument without '=' makes substring
      // throw.
      String[] key = arg.substring(0, arg.indexOf('=')).split(":");
      String value = arg.substring(arg.indexOf('=') + 1);
      values.put(key[0], switch (key.length > 1 ? key[1] : "") {
        case "int" -> Integer.parseInt(value);
        case "long" -> Long.parseLong(value);
        case "bool" -> Boolean.parseBoolean(value);
        case "byte" -> Byte.parseByte(value);
        case "account" -> new Account(value, "com.google");
        // An unknown or missing type keeps the value as a String; for example, 'x:float=1.5'
        // stores "1.5".
        default -> value;
      });
    }
    return values;
  }

  private static Bundle bundle(List<String> args) {
    Bundle extras = new Bundle();
    // Each typed value is put under its key with its own type, so 'n:int=1' becomes an int extra.
    typed(args).forEach(extras::putObject);
    return extras;
  }

  // Reads the shadows' and the app's records only after the last command, so the values show the
  // final state rather than the state after each command.
  private void report() throws Exception {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
          + n.extras.getCharSequence(Notification.EXTRA_TEXT));
      // A notification without actions has a null array, which is skipped.
      if (n.actions != null) {
        for (Notification.Action action : n.actions) {
          out.println("   action: " + action.title);
        }
      }
    }
    // Broadcasts sent by the app and by the broadcast command both appear, since both go through
    // the application.
    for (Intent intent : shadowOf(app).getBroadcastIntents()) {
      out.println("== broadcast sent: " + intent);
    }
    if (VpnBuilderShadow.lastEstablished != null) {
      // The builder's private fields are read by reflection: the address list, the config's DNS
      // servers and the number of routes.
      Object config = ReflectionHelpers.getField(VpnBuilderShadow.lastEstablished, "mConfig");
      out.println("== VPN interface: addresses " + ReflectionHelpers.getField(VpnBuilderShadow.lastEstablished,
          "mAddresses") + ", DNS " + ReflectionHelpers.getField(config, "dnsServers") + ", routes "
          + ReflectionHelpers.<List<?>>getField(VpnBuilderShadow.lastEstablished, "mRoutes").size());
    }
    for (var suggestion : app.getSystemService(WifiManager.class).getNetworkSuggestions()) {
      // Passpoint suggestions are named by their home FQDN and others by SSID; untrusted ones are
      // marked.
      out.println("== Wi-Fi suggestion: " + (suggestion.getPasspointConfig() == null ? suggestion.getSsid()
          : suggestion.getPasspointConfig().getHomeSp().getFqdn()) + (suggestion.isUntrusted() ? " (untrusted)" : ""));
    }
    // Printed only when at least one subscription group has a VCN config.
    if (!app.getSystemService(VcnManager.class).getConfiguredSubscriptionGroups().isEmpty()) {
      out.println("== VCN configs of " + app.getSystemService(VcnManager.class).getConfiguredSubscriptionGroups());
    }
    // The connectivity reports logged to Clearcut: the probe's outcome.
    for (ConnectivityReport report : ConnectivityProbeAlarmTest.loggedReports(app)) {
      out.println("== connectivity probe: HTTP " + report.probe.httpCode + ", digest matches "
          + report.probe.digestMatches + ", failed " + report.probe.failed);
    }
    // Includes every log line of the run, since ShadowLog kept them without echoing them.
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      out.println("log " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " (" + item.throwable + ")"));
    }
  }
}
