/*
 * Runs synthetic connectivity tests on request. It schedules one SyntheticConnectivityTask on the
 * active network, plus one each on the tracked Wi-Fi and cellular measurements when they exist. A
 * request carrying RadioMetrics in msg.obj is rate-limited against timestamps stored in
 * syntheticTestInfo and records its own time there. A request without metrics skips both steps and
 * may register STUN ping probes. All tasks share one expiry, and their results feed a collector
 * and a recorder sized by the number of networks tested.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.Network;
import android.os.Message;
import android.os.SystemClock;

import j$.time.Duration;
import j$.util.Collection$_EL;
import j$.util.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SyntheticConnectivityTestAction implements MessageHandler {

  @Override
  public void handleMessage(ProbeSession target, Message msg) {
    if (!(Boolean) FeatureFlags.enableSyntheticConnectivityTest.get()) {
      return;
    }

    Account account = AccountUtil.getAccount(target.service);
    if (account == null) {
      GcsLog.logError("No account associated with GCS");
      return;
    }

    // The token stays empty unless prefetching is enabled. A failed fetch aborts the whole test
    // instead of continuing without a token.
    Optional<String> authToken = Optional.empty();
    if ((Boolean) ConnectivityFlags.usePrefetchedAuthTokenForSyntheticTests.get()) {
      try {
        authToken =
            Optional.ofNullable(
                OAuthUtil.getInstance().getToken(target.service, account));

      } catch (IOException | AuthTokenException e) {
        GcsLog.logWarningWithThrowable(e, "Unable to fetch account token");
        return;
      }
    }

    RadioMetrics radioMetrics = (RadioMetrics) msg.obj;
    // Tests that carry radio metrics are rate-limited.
    if (radioMetrics != null) {
      // Enforce rate limits. We only enforce limits if there was a previous test.
      List<Long> allEntries = ((ItemList) GcsPrefs.syntheticTestInfo.get()).entries;
      // With no stored entries, the first test that carries metrics runs without any limit.
      if (!allEntries.isEmpty()) {
        // New times are appended at the end before storing, so the last entry is the most recent
        // test.
        long lastSRttime = (Long) CollectionUtil.getLast(allEntries);
        Flags.load();
        // elapsedRealtime counts from boot, so a time stored before a reboot can exceed now; the
        // branch below clears the history in that case.
        long now = SystemClock.elapsedRealtime();
        long elapsedTime = now - lastSRttime;
        // If the elapsed time between this test and the previous ones is<=0, invalidate any
        // previous entries.
        if (elapsedTime <= 0) {
          GcsPrefs.syntheticTestInfo.reset();
        } else if (elapsedTime < Duration.ofHours(1).toMillis()) {
          // The previous test was within the last hour. Enforce the hourly limit.
          long earliest = now - Duration.ofHours(1).toMillis();
          long count = 0;
          for (long entry : allEntries) {
            if (entry > earliest) {
              count++;
            }
          }
          if (count >= (Integer) FeatureFlags.syntheticTestAfterSwitchHourlyLimit.get()) {
            return;
          }
        } else if (elapsedTime < Duration.ofDays(1).toMillis()) {
          // The previous test was within the last day. Enforce the daily limit.
          long earliest = now - Duration.ofDays(1).toMillis();
          long count = 0;
          for (long entry : allEntries) {
            if (entry > earliest) {
              count++;
            }
          }
          if (count >= (Integer) FeatureFlags.syntheticTestAfterSwitchDailyLimit.get()) {
            return;
          }
        }
        // Else, the previous test is more than a day old so no limits apply.
      }
    }
    Measurement current = target.scheduler.getCurrent();
    BuildInfo2.refresh();
    Network network = BuildInfo2.activeNetwork(target.service);

    // A test needs both a current measurement and an active network; otherwise nothing is
    // scheduled or recorded.
    if (current == null || network == null) {
      return;
    }
    Measurement current_wifi = target.scheduler.getByType(RadioAccessTechnology.WIFI);
    // The active network counts as 1, and Wi-Fi and cellular add 1 each when present, so both
    // present gives 3.
    int network_count = 1 + (current_wifi != null ? 1 : 0);
    Measurement current_cellular = target.scheduler.getByType(RadioAccessTechnology.CELLULAR);
    network_count += current_cellular != null ? 1 : 0;

    MessageBuilder deviceConfig = DeviceSnapshot.DEFAULT_INSTANCE.createBuilder();
    if (radioMetrics != null) {
      // Metrics are attached to the snapshot only for rate-limited requests; otherwise
      // deviceConfig stays empty.
      if (!deviceConfig.instance.isMutable()) {
        deviceConfig.copyOnWrite();
      }
      DeviceSnapshot snapshot = (DeviceSnapshot) deviceConfig.instance;
      snapshot.radio = radioMetrics;
      snapshot.presenceBits |= 1;
      // Record the time of this test.
      List<Long> entriesList =
          new ArrayList<Long>(((ItemList) GcsPrefs.syntheticTestInfo.get()).entries);
      Flags.load();
      long now = SystemClock.elapsedRealtime();
      entriesList.add(now);
      // Prune any old entries.
      long oneDayAgo = now - Duration.ofDays(1).toMillis();
      // oneDayAgo is not positive until the device has been up for a day, so before then no
      // entries are pruned.
      if (oneDayAgo > 0) {
        Collection$_EL.removeIf(entriesList, new BelowLongPredicate(oneDayAgo));
      }
      // Store our updated list.
      MessageBuilder listBuilder = ItemList.DEFAULT_INSTANCE.createBuilder();
      if (!listBuilder.instance.isMutable()) {
        listBuilder.copyOnWrite();
      }
      ItemList itemList = (ItemList) listBuilder.instance;
      ProtoList entries = itemList.entries;
      // The builder's list is copied into a modifiable one before the entries are added.
      if (!entries.isModifiable()) {
        itemList.entries = ProtoMessage.mutableCopy(entries);
      }
      ProtoMessage.addAll(entriesList, itemList.entries);
      GcsPrefs.syntheticTestInfo.set((ItemList) listBuilder.build());
    }
    SyntheticTestResultCollector statusReporter =
        new SyntheticTestResultCollector(deviceConfig, network_count);
    ProbeResultRecorder listener =
        new ProbeResultRecorder(
            target.getContext(), network_count, DiagnosticTrigger.BRIDGE_SYNTHETIC_CONNECTIVITY_TEST);

    boolean enableStunPingTests =
        (Boolean) ConnectivityFlags.enableStunPingTests.get() && radioMetrics == null;

    // One builder is reused, and each build reads the fields set just before it, so network and
    // clientSettings must be reassigned before every build.
    SyntheticTaskBuilder builder = new SyntheticTaskBuilder();
    Context c = target.getContext();
    builder.context = c;
    builder.account = account;
    builder.optionalHost = authToken;
    builder.statusReporter = statusReporter;
    int expiry = (Integer) FeatureFlags.maxRuntimeForSyntheticTestMillis.get();

    // A value of -1 marks a task that was not scheduled; all three ids are passed to cancel on
    // failure.
    int sr_timer_na = -1;
    int sr_timer_nn = -1;
    int sr_timer_nc = -1;
    try {
      builder.network = network;
      builder.clientSettings = current.networkType;
      SyntheticConnectivityTask tT = builder.build();
      sr_timer_na = target.timer.schedule("RunSyntheticTest" + network.toString(), tT, expiry);
      if (enableStunPingTests) {
        ProtoUtil.registerProbe(target.service, network, new ResultCallback(listener, 2));
      }

      // Send synthetic connectivity test on WiFi and cellular if available.
      if (current_wifi != null) {
        Network nn = current_wifi.network;
        builder.network = nn;
        builder.listener = current_wifi.radioType;
        builder.clientSettings = current_wifi.networkType;
        SyntheticConnectivityTask task = builder.build();

        sr_timer_nn = target.timer.schedule("RunSyntheticTest" + nn, task, expiry);
        if (enableStunPingTests) {
          ProtoUtil.registerProbe(
              target.service, nn, new CallbackRouter(current_wifi, listener, 0));
        }
      }

      if (current_cellular != null) {
        Network nc = current_cellular.network;
        builder.network = nc;
        builder.listener = current_cellular.radioType;
        builder.clientSettings = current_cellular.networkType;
        SyntheticConnectivityTask task = builder.build();

        sr_timer_nc = target.timer.schedule("RunSyntheticTest" + nc, task, expiry);
        if (enableStunPingTests) {
          ProtoUtil.registerProbe(target.service, nc, new ResultCallback(listener, 3));
        }
      }
    } catch (TaskPoolException tooBusy) {
      target.timer.cancel(sr_timer_na);
      target.timer.cancel(sr_timer_nn);
      target.timer.cancel(sr_timer_nc);
    }
  }

  @Override
  public String describe() {
    return "RUN_SYNTHETIC_CONNECTIVITY_TEST";
  }
}
