/*
 * Holds the VNM controller's mutable state and the actions that change it. Requests go through
 * post to the controller, while the Wormhole actions mostly call VcnController, which reads and
 * resets fields here such as vcnConfig, activeTransports and retryCount. The fields are plain and
 * have no locks, which is why they are kept on the one thread. Pending work is kept in Optionals
 * that are emptied once it is done or dropped.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import j$.util.Optional;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The state of the VNM controller, read and changed on the VNM thread only: what runs (Bridge,
 * Wormhole, a third-party VPN), the carrier, the pending requests, the Passpoint suggestion
 * removal that waits, and the last Wormhole (VCN) config received.
 */
public final class VcnContext {
  public final Context context;
  /** The controller; requests and actions posted to it run on the VNM thread. */
  public final VnmHandler dispatcher;
  /**
   * handler and dispatcher are set to the same controller object, so either name reaches the same
   * queue.
   */
  public final VnmHandler handler;
  public final VcnExecutor executor;

  /** Whether the controller is initialized and handles requests on their enabled path. */
  public boolean enabled;
  /** Whether the Bridge VPN runs. */
  public boolean running;
  public boolean thirdPartyVpnRunning;

  public CarrierConfiguration carrier;
  public ConfigHolder config;
  public ConfigHolder configHolder;
  public StateReporter stateReporter;
  public Network currentNetwork;
  public WifiStateReceiver receiver;
  public WifiStateReceiver wifiReceiver;
  public AppStatePublisher apiLoader;
  public SubscriptionIds subscription;
  /** The subscription watch, set up when the controller initializes and released on reset. */
  public final SubscriptionWatcher helper = new SubscriptionWatcher(this);

  /** An enable request that waits for a disable to finish. */
  public Optional pending = Optional.empty();
  public Optional pendingCallback = Optional.empty();
  public Optional pendingStop = Optional.empty();
  public Optional pendingConsumers = Optional.empty();
  public Optional bridgeStartHandler = Optional.empty();
  public Optional bridgeStopHandler = Optional.empty();
  /** The running Wormhole's scheduled work (its VCN status watch), cancelled when it stops. */
  public Optional scheduledTasks = Optional.empty();
  public Optional receiverRegistration = Optional.empty();
  public Optional consumer = Optional.empty();
  /** The last Wormhole config received from the server. */
  public Optional<VcnConfigInfo> vcnConfig = Optional.empty();

  public ImmutableList activeTransports = ImmutableList.of();
  public ImmutableSet installedProfiles = ImmutableSet.of();
  public ImmutableList vcnInstances = ImmutableList.of();
  /** The last tethering usage reported for Wormhole. */
  public Object suggestionList;
  public int retryCount;
  public int sequence;
  /** The delayed removal of the Passpoint suggestions, while one is scheduled. */
  public Future unsuggestFuture;
  /** The last value each {@link ConditionalStateHandler} class was updated with. */
  final Map<Class<?>, Boolean> flagValues = new HashMap<>();

  public VcnContext(Context context, VnmHandler controller) {
    this.context = context;
    this.dispatcher = controller;
    this.handler = controller;
    // The executor is made once here over the same controller, so work posted through it shares
    // the VNM thread with post.
    this.executor = new VcnExecutor(controller);
  }

  /** Hands a request to its handler on the VNM thread. */
  public void post(Object request) {
    dispatcher.post(request);
  }

  /** Same as {@link #post}. */
  public void execute(Object request) {
    post(request);
  }

  /**
   * Updates the flag-gated features from the current settings. Not the full refresh: that one
   * enables Bridge again, and an enable posts this.
   */
  public void postSettings() {
    // postSafe logs a RuntimeException from the step instead of letting it reach the VNM thread.
    executor.postSafe(new BridgeStateListener2(2));
  }

  /** Whether a Wormhole VCN config is installed for the subscription group. */
  public boolean isWormholeRunning() {
    // Asks the system rather than the fields here, so it is true whenever the saved group has a
    // config installed, even before a config is downloaded in this process.
    return VcnController.isVcnConfigured(context);
  }

  public boolean isActive() {
    return isWormholeRunning();
  }

  /** Installs the last config again when Wormhole is enabled. */
  public void refreshVcn() {
    // With Wormhole disabled, any config already installed stays in place; only the reinstall is
    // skipped.
    if ((Boolean) GcsPrefs.isWormholeEnabled.get()) {
      VcnController.installConfig(this);
    }
  }

  /** Starts Wormhole unless it is off or a third-party VPN runs. */
  public void startVcnIfEnabled() {
    if (!(Boolean) GcsPrefs.isWormholeEnabled.get()) {
      return;
    }
    // The third-party VPN check comes after the enabled check, so its log line appears only when
    // Wormhole would otherwise start.
    if (thirdPartyVpnRunning) {
      InMemoryLogs.logWithTag("VnmState", "Skip starting VCN, 3p VPN running");
      return;
    }
    startWormhole();
  }

  public void startWormhole() {
    VcnController.installConfig(this);
  }

  /** The carrier changed: the config is asked for again. */
  public void restart() {
    // Queued with submit, behind the work already posted, rather than run now.
    dispatcher.submit(VpnAction.refreshConfig);
  }

  /** Stops the running Wormhole's scheduled work. */
  public void stopRunning() {
    // Cancelling and then emptying means a second call finds nothing and does nothing.
    scheduledTasks.ifPresent(VcnConsumer.cancel);
    scheduledTasks = Optional.empty();
  }

  /** Wormhole is on but cannot run here: its config is dropped until it is asked for again. */
  public void markDisabled() {
    InMemoryLogs.logWithTag("VnmState", "Wormhole marked disabled");
    // clearState empties the config and transports and zeroes the counters, but it leaves any
    // config installed in the system.
    VcnController.clearState(this);
  }

  public void clearPending() {
    // Only the enable request and its callback are dropped; pendingStop and the other Optionals
    // stay as they are.
    pending = Optional.empty();
    pendingCallback = Optional.empty();
  }

  /** Counts one more retry; true while the retries left allow another start. */
  public boolean shouldRetry() {
    // Increments first, then compares: from 0 the first three calls return true and the fourth
    // returns false with retryCount at 4; further calls keep counting.
    return ++retryCount <= 3;
  }

  public void onSubscriberIdUnavailable() {
    InMemoryLogs.logWithTag("VnmState", "Subscriber id unavailable, transports not updated");
    // Uses up a retry without the check, so a later shouldRetry reaches its limit sooner.
    retryCount++;
  }

  public void disableBridgeFeatures() {
    // Marks Bridge as not running and drops any waiting enable request together with its callback.
    running = false;
    clearPending();
  }

  /** Refreshes what depends on the Bridge and Wormhole state: provisioning and the VCN. */
  public void refreshState() {
    // Provisioning is refreshed only on builds that support Sunspot; the VCN refresh runs on all
    // of them.
    if (BuildInfo2.supportsSunspot()) {
      Hs2Provisioner.getInstance().refreshProvisioning(context, "RefreshState");
    }
    refreshVcn();
  }

  /**
   * Removes the Passpoint suggestions after the no-protection grace period, unless Bridge starts
   * first (it cancels the removal).
   */
  public void scheduleSuggestionRemoval() {
    // At most one removal is scheduled; a call while one waits keeps the first deadline rather
    // than restarting it.
    if (unsuggestFuture != null) {
      return;
    }
    unsuggestFuture = dispatcher.schedule(() -> {
      // The field is cleared first, so a removal can be scheduled again once this one has run; the
      // delay is read from the flag at scheduling time, in milliseconds.
      unsuggestFuture = null;
      InMemoryLogs.logWithTag("VnmState", "Removing Hs2 suggestions, no virtual network protection");
      Hs2NetworkAction.removePasspointSuggestions(this);
    }, (Long) SunspotFlags.maxNoVirtualNetProtectionMillis.get(), TimeUnit.MILLISECONDS);
  }
}
