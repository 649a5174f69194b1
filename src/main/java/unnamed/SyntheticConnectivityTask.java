/*
 * Holds one configured connectivity test, with fields copied from a SyntheticTaskBuilder, and
 * starts it. run() seeds a BatteryState builder with the client setting's number and the nonce
 * length, then wraps the builder and this task in an EchoConnectionTask. That task runs through
 * TrafficTags.withTag with tag 12, reads the public fields here and reports the result.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.Network;

import j$.util.Optional;

import java.net.URL;

/** Runs a synthetic network connectivity test over HTTPS and reports the result. */
public final class SyntheticConnectivityTask implements Runnable {

  public final Context context;
  public final Network network;
  protected final NetworkType2 clientSettings;
  protected final RadioAccessTechnology listener;
  public final Account account;
  public final Optional optionalHost;
  protected final NetworkTestCallback statusReporter;
  public final URL echoUrl; // endpoint the request is posted to
  public final byte[] nonce; // random bytes to be uploaded
  public static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/connectivitytest/SyntheticConnectivityTask");

  /**
   * Fields are copied once from the builder; the nonce array is the builder's own array, not a
   * copy.
   */
  protected SyntheticConnectivityTask(SyntheticTaskBuilder syntheticTaskBuilder) {
    context = syntheticTaskBuilder.context;
    network = syntheticTaskBuilder.network;
    clientSettings = syntheticTaskBuilder.clientSettings;
    listener = syntheticTaskBuilder.listener;
    account = syntheticTaskBuilder.account;
    optionalHost = syntheticTaskBuilder.optionalHost;
    statusReporter = syntheticTaskBuilder.statusReporter;
    echoUrl = syntheticTaskBuilder.echoUrl;
    nonce = syntheticTaskBuilder.nonce;
  }

  @Override
  public void run() {
    MessageBuilder builder = BatteryState.DEFAULT_INSTANCE.createBuilder();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    BatteryState state = (BatteryState) builder.instance;
    // status gets bit 1 and capacity gets bit 2. capacity is the nonce length in bytes, so a
    // 1024-byte flag gives 1024.
    state.status = clientSettings.getNumber();
    state.bitField0 |= 1;
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    state = (BatteryState) builder.instance;
    state.bitField0 |= 2;
    state.capacity = nonce.length;

    EchoConnectionTask task = new EchoConnectionTask(this, builder);

    // Runs the echo task under traffic tag 12; the result is reported from inside
    // EchoConnectionTask, not here.
    TrafficTags.withTag(12, task);
  }
}
