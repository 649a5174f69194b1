package com.google.android.apps.gcs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as Android would, and does what its arguments say, in the manner of {@code am} and
 * {@code dumpsys}. Run it with {@code mvn -q test -Dtest=Launcher -Dgcs.run="..."}; the commands are:
 *
 * <ul>
 *   <li>(none): start the app and print its state;
 *   <li>{@code activity CLASS [key=value ...]}: start an activity with string extras, print its screen;
 *   <li>{@code broadcast ACTION [CLASS] [key=value ...]}: send a broadcast, to CLASS when given;
 *   <li>{@code service CLASS [ACTION]}: start a service;
 *   <li>{@code bind CLASS [ACTION]}: bind a service and print what it returns;
 *   <li>{@code dump CLASS}: run a content provider's dump.
 * </ul>
 *
 * Extras are strings, {@code key:int=1}, {@code key:bool=true} or {@code key:byte=1}. After the command it prints the
 * notifications posted, broadcasts sent, services started, and the app's log lines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  private final PrintWriter out = new PrintWriter(System.out, true);

  @Test
  public void run() throws Exception {
    ShadowLog.stream = null;
    Application app = RuntimeEnvironment.getApplication();
    out.println("== started " + app.getClass().getName());
    String spec = System.getProperty("gcs.run", "").trim();
    List<String> args = spec.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(spec.split("\\s+")));
    String command = args.isEmpty() ? "" : args.remove(0);
    switch (command) {
      case "" -> printState(app);
      case "activity" -> startActivity(args);
      case "broadcast" -> sendBroadcast(app, args);
      case "service" -> startService(app, args, false);
      case "bind" -> startService(app, args, true);
      case "dump" -> dump(args.get(0));
      default -> throw new IllegalArgumentException("unknown command " + command);
    }
    shadowOf(Looper.getMainLooper()).idle();
    report(app);
  }

  private void printState(Application app) {
    out.println("package: " + app.getPackageName());
    out.println("registered receivers: " + shadowOf(app).getRegisteredReceivers().size());
    for (var wrapper : shadowOf(app).getRegisteredReceivers()) {
      out.println("  " + wrapper.getBroadcastReceiver().getClass().getName() + " " + actions(wrapper.getIntentFilter()));
    }
  }

  private static String actions(android.content.IntentFilter filter) {
    List<String> actions = new ArrayList<>();
    for (int i = 0; i < filter.countActions(); i++) {
      actions.add(filter.getAction(i));
    }
    return actions.toString();
  }

  @SuppressWarnings("unchecked")
  private void startActivity(List<String> args) throws Exception {
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(args.remove(0));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
    putExtras(intent, args);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    Activity activity = controller.get();
    out.println("== screen of " + type.getSimpleName() + (activity.isFinishing() ? " (finishing, result "
        + shadowOf(activity).getResultCode() + ")" : ""));
    View root = activity.getWindow().getDecorView();
    printTexts(root, "  ");
    for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
      if (f instanceof android.app.DialogFragment d && d.getDialog() != null) {
        out.println("  dialog " + f.getClass().getSimpleName() + ":");
        printTexts(d.getDialog().getWindow().getDecorView(), "    ");
      }
    }
    savePng(root, type.getSimpleName());
  }

  private void printTexts(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView text && text.getText().length() > 0) {
      out.println(indent + text.getClass().getSimpleName() + ": " + text.getText());
    }
    if (view instanceof ViewGroup group) {
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i), indent);
      }
    }
  }

  private void savePng(View root, String name) throws Exception {
    if (root.getWidth() == 0 || root.getHeight() == 0) {
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target/screen-" + name + ".png");
    try (FileOutputStream stream = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    out.println("  (screen saved to " + file + ")");
  }

  private void sendBroadcast(Application app, List<String> args) throws Exception {
    Intent intent = new Intent(args.remove(0));
    if (!args.isEmpty() && !args.get(0).contains("=")) {
      intent.setComponent(new ComponentName(app, args.remove(0)));
    }
    putExtras(intent, args);
    app.sendBroadcast(intent);
    out.println("== broadcast " + intent);
  }

  @SuppressWarnings("unchecked")
  private void startService(Application app, List<String> args, boolean bind) throws Exception {
    Class<? extends Service> type = (Class<? extends Service>) Class.forName(args.remove(0));
    Intent intent = new Intent(app, type);
    if (!args.isEmpty()) {
      intent.setAction(args.remove(0));
    }
    var controller = Robolectric.buildService(type, intent).create();
    if (bind) {
      IBinder binder = controller.get().onBind(intent);
      out.println("== bound " + type.getSimpleName() + ": " + (binder == null ? "null" : binder.getClass().getName()
          + (binder.getInterfaceDescriptor() == null ? "" : " " + binder.getInterfaceDescriptor())));
    } else {
      controller.startCommand(0, 1);
      out.println("== started service " + type.getSimpleName());
    }
  }

  @SuppressWarnings("unchecked")
  private void dump(String className) throws Exception {
    Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(className);
    ProviderInfo info = new ProviderInfo();
    info.authority = "com.google.android.apps.gcs.dump";
    ContentProvider provider = Robolectric.buildContentProvider(type).create(info).get();
    StringWriter text = new StringWriter();
    try (PrintWriter writer = new PrintWriter(text)) {
      provider.dump(FileDescriptor.out, writer, new String[0]);
    }
    out.println("== dump of " + type.getSimpleName());
    out.print(text);
  }

  private static void putExtras(Intent intent, List<String> args) {
    Bundle extras = new Bundle();
    for (String arg : args) {
      String key = arg.substring(0, arg.indexOf('='));
      String value = arg.substring(arg.indexOf('=') + 1);
      if (key.endsWith(":int")) {
        extras.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value));
      } else if (key.endsWith(":bool")) {
        extras.putBoolean(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
      } else if (key.endsWith(":byte")) {
        extras.putByte(key.substring(0, key.length() - 5), Byte.parseByte(value));
      } else {
        extras.putString(key, value);
      }
    }
    intent.putExtras(extras);
  }

  private void report(Application app) {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
          + n.extras.getCharSequence(Notification.EXTRA_TEXT));
      if (n.actions != null) {
        for (Notification.Action action : n.actions) {
          out.println("   action: " + action.title);
        }
      }
    }
    for (Intent intent : shadowOf(app).getBroadcastIntents()) {
      out.println("== broadcast sent: " + intent);
    }
    Intent started;
    while ((started = shadowOf(app).getNextStartedService()) != null) {
      out.println("== service started: " + started);
    }
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      out.println("log " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " (" + item.throwable + ")"));
    }
  }
}
