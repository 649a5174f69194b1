/*
 * Acts as a Consumer whose behaviour is chosen by kind. Kind 0 ignores the accepted value and,
 * when a feature flag allows it, builds a diagnostic event. The event holds the enabled flag and
 * the size of the payload set, and it is sent through BridgeSetupTask with the session's context.
 * Any other kind treats the accepted value as a VnmManagerHolder and registers a Wi-Fi callback
 * with EnableBridgeArgs built from the context payload, the account source and enabled. Each
 * constructor fills payload and source with the types its kind casts them to.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import j$.util.function.Consumer$_CC;

import java.util.Set;
import java.util.function.Consumer;

// Kind 0 logs the bypass settings; other kinds start an account task.
public final class ConsumerAction implements Consumer {
  private final int kind;
  public final Object payload;
  public final Object source;
  public final boolean enabled;

  @Override
  public void accept(Object value) {
    switch (kind) {
      case 0:
        {
          Context appContext = ((ProbeSession) source).getContext();
          int setBypassSize = ((Set) payload).size();
          // With the flag off, nothing is built or sent, although the set size has already been
          // read.
          if (!(Boolean) FeatureFlags.logBypassSettings.get()) { return; }
          MessageBuilder event = DiagnosticEvent.DEFAULT_INSTANCE.createBuilder();
          MessageBuilder flags = FeatureFlags3.DEFAULT_INSTANCE.createBuilder();
          // Every write to a builder's instance is preceded by copyOnWrite when the instance is
          // immutable, so the shared default instance is not altered.
          if (!flags.instance.isMutable()) {
            flags.copyOnWrite();
          }
          FeatureFlags3 enabledFlags = (FeatureFlags3) flags.instance;
          // Each field write is paired with its own bit: 0x800 with the enabled flag here, 0x1000
          // with the size below, and 0x80 in presenceBits with featureFlags.
          enabledFlags.bitField0 |= 0x800;
          enabledFlags.platformBypassSettingEnabled = enabled;
          if (!flags.instance.isMutable()) {
            flags.copyOnWrite();
          }
          FeatureFlags3 sizeFlags = (FeatureFlags3) flags.instance;
          sizeFlags.bitField0 |= 0x1000;
          sizeFlags.platformBypassAppsBufferSize = setBypassSize;
          FeatureFlags3 builtFlags = (FeatureFlags3) flags.build();
          if (!event.instance.isMutable()) {
            event.copyOnWrite();
          }
          DiagnosticEvent spec = (DiagnosticEvent) event.instance;
          // Rejects missing flags.
          builtFlags.getClass();
          spec.featureFlags = builtFlags;
          spec.presenceBits |= 0x80;
          BridgeSetupTask.send(appContext, event);
          return;
        }
      default:
        {
          VnmManagerHolder runner = (VnmManagerHolder) value;
          // Unlike kind 0, this branch requires the main thread before it registers the callback.
          ThreadChecks.checkMainThread();
          Context context = (Context) payload;
          BridgeCallback config = BridgeCallbackFactory.create(context);
          Account account = (Account) source;
          runner.registerWifiCallback(context, new EnableBridgeArgs(2, account, config, enabled));
          return;
        }
    }
  }

  /**
   * Both kinds compose the same way: this consumer runs first, then the given one.
   */
  public final Consumer andThen(Consumer consumer) {
    switch (kind) {
      case 0:
        return Consumer$_CC.$default$andThen(this, consumer);
      default:
        return Consumer$_CC.$default$andThen(this, consumer);
    }
  }

  public ConsumerAction(Context payload, Account source, boolean enabled, int kind) {
    this.kind = kind;
    this.payload = payload;
    this.source = source;
    this.enabled = enabled;
  }

  public ConsumerAction(ProbeSession source, boolean enabled, Set payload, int kind) {
    this.kind = kind;
    this.source = source;
    this.enabled = enabled;
    this.payload = payload;
  }
}
