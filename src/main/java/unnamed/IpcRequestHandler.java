/*
 * Answers one IPC request, picking one of three branches from the request type fixed at
 * construction. Branch 0 accepts only IPC id 2: it parses bypass settings from the extras and
 * hands a new network state, which carries the IPC message, to the session listener. Branch 1
 * accepts only id 1 and replies at once with a VPN status bundle and the current measurement's
 * network. Every other type treats id 3 as a synthetic connectivity test request. It checks the
 * arguments, account, optional token, network and stateful networks in that order, then posts a
 * task whose reporter answers the IPC. Each earlier stop in that branch replies with a serialized
 * response carrying a numeric result code.
 */
package unnamed;

import android.accounts.Account;
import android.net.Network;
import android.os.Bundle;

import j$.util.Optional;

import java.io.IOException;

public final class IpcRequestHandler implements ResultCallback2 {
  /**
   * Selects the onResult branch: 0, 1, or any other value for the synthetic test path. It never
   * changes after the constructor.
   */
  private final int requestType;

  /* Builds a troubleshooter result bundle carrying the given result code. */
  private static Bundle createResultBundle(int result) {
    Bundle bundle = new Bundle();
    MessageBuilder builder = RunSyntheticConnectivityTestResponse.defaultInstance.createBuilder();
    // Fields may be written only on a mutable instance, so copyOnWrite runs only when the
    // builder's current instance is not mutable.
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ProtoMessage message = builder.instance;
    RunSyntheticConnectivityTestResponse response = (RunSyntheticConnectivityTestResponse) message;
    // Bit 1 marks enabled as set and bit 4 marks result as set. For example, createResultBundle(5)
    // builds enabled=true, result from number 5, and flags 1|4=5.
    response.flags |= 1;
    response.enabled = true;
    // This re-checks the instance captured before the writes above, so the result write also lands
    // on a mutable instance.
    if (!message.isMutable()) {
      builder.copyOnWrite();
    }
    RunSyntheticConnectivityTestResponse updated = (RunSyntheticConnectivityTestResponse) builder.instance;
    updated.result = ProtoEnum.fromNumber(result);
    updated.flags |= 4;
    bundle.putByteArray(
        "bridge_troubleshooter_result",
        ((RunSyntheticConnectivityTestResponse) builder.build()).toByteArray());
    return bundle;
  }

  @Override
  public final void onResult(final ProbeSession session, IpcMessage ipcMessage) {
    switch (requestType) {
      case 0:
        {
          int type = ipcMessage.requestId;
          // This branch serves only IPC id 2. Any other id throws instead of sending a reply.
          if (type != 2) {
            throw new UnsupportedOperationException(
                StringUtils.prefixWith(type, "Cannot handle IPCs of type: "));
          }
          Bundle extras = ipcMessage.extras;
          // getClass on a null reference throws NullPointerException, so a request without extras
          // stops here before parsing.
          extras.getClass();
          byte[] bytes = extras.getByteArray("bypass_settings_byte_array");
          ModifySettingsRequest bypassSettings;
          try {
            ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
            // Parse message from bytes.
            ProtoMessage parsed = ProtoMessage.parsePartialFrom(ModifySettingsRequest.DEFAULT_INSTANCE, bytes, 0, bytes.length, registry);
            ProtoMessage.checkInitialized(parsed);
            bypassSettings = (ModifySettingsRequest) parsed;
          } catch (InvalidProtocolException e) {
            // Report the parse failure to the caller in an 'error' field.
            Bundle errorBundle = new Bundle();
            MessageBuilder builder = ErrorResponse.defaultInstance.createBuilder();
            if (!builder.instance.isMutable()) {
              builder.copyOnWrite();
            }
            ((ErrorResponse) builder.instance).message = "Protobuf error";
            errorBundle.putByteArray("error", ((ErrorResponse) builder.build()).toByteArray());
            // A payload that does not parse is answered through sendError with an ErrorResponse,
            // and nothing is forwarded.
            ipcMessage.sendError(errorBundle);
            return;
          }
          Measurement measurement = session.scheduler.getCurrentMeasurement();
          VpnBypassSettings spec = bypassSettings.bypassSettings;
          // An unset bypassSettings field falls back to the default instance, so enabled and the
          // bypass list take their default values.
          if (spec == null) {
            spec = VpnBypassSettings.DEFAULT_INSTANCE;
          }
          boolean rule = spec.enabled;
          ImmutableSet bypassList = ImmutableSet.copyOf(spec.bypassList);
          Boolean enabled = rule;
          ImmutableSet bypassListCopy = ImmutableSet.copyOf(bypassList);
          // With no current measurement, the network state is built with a null network.
          Network network = measurement != null ? measurement.network : null;
          // No reply is sent here. The IPC message travels inside the new network state for
          // whoever handles it.
          session.listener.forwardToDelegate(
              FlashTransitions.newNetworkState(network, enabled, bypassListCopy, ipcMessage));
          return;
        }
      case 1:
        {
          int type = ipcMessage.requestId;
          // This branch serves only IPC id 1 and throws for any other id.
          if (type != 1) {
            throw new UnsupportedOperationException(
                StringUtils.prefixWith(type, "Cannot handle IPCs of type: "));
          }
          Bundle statusBundle = new Bundle();
          MessageBuilder builder = Toggle.DEFAULT_INSTANCE.newBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          // We always report the VPN as enabled.
          ((Toggle) builder.instance).enabled = true;
          statusBundle.putByteArray("vpn_status", ((Toggle) builder.build()).toByteArray());
          Measurement measurement = session.scheduler.getCurrentMeasurement();
          // underlying_network is added only when a measurement exists, so receivers must accept a
          // status bundle without it.
          if (measurement != null) {
            statusBundle.putParcelable("underlying_network", measurement.network);
          }
          ipcMessage.sendResult(statusBundle);
          return;
        }
      default:
        {
          int type = ipcMessage.requestId;
          if (type == 3) {
            Bundle extras = ipcMessage.extras;
            Optional requestModel;
            if (extras == null) {
              GcsLog.logError("Args missing in request");
              requestModel = Optional.empty();
            } else {
              byte[] bytes = extras.getByteArray("run_synthetic_connectivity_test_args");
              try {
                ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
                // Parse message from bytes.
                ProtoMessage parsed =
                    ProtoMessage.parsePartialFrom(
                        RunSyntheticConnectivityTestRequest.defaultInstance,
                        bytes,
                        0,
                        bytes.length,
                        registry);
                ProtoMessage.checkInitialized(parsed);
                requestModel = Optional.of((RunSyntheticConnectivityTestRequest) parsed);
              } catch (InvalidProtocolException e) {
                GcsLog.logWarningWithThrowable(e, "Failed to parse RunSyntheticConnectivityTestRequest");
                requestModel = Optional.empty();
              }
            }
            // Missing extras and a payload that fails to parse both end here with result code 5.
            if (requestModel.isEmpty()) {
              ipcMessage.sendResult(createResultBundle(5));
              return;
            }

            // Get the account credentials.
            Account account = AccountUtil.getAccount(session.service);
            if (account == null) {
              GcsLog.logError("No account associated with GCS");
              ipcMessage.sendResult(createResultBundle(6));
              return;
            }

            Optional token = Optional.empty();
            // The token is fetched only when this flag is on. Otherwise it stays empty and the
            // task gets an empty optionalHost. A fetch failure replies with code 13.
            if (ConnectivityFlags.fetchTokenForSyntheticTest.get()) {
              try {
                token = Optional.ofNullable(OAuthUtil.getInstance().getToken(session.service, account));
              } catch (IOException | AuthTokenException exception) {
                GcsLog.logWarningWithThrowable(exception, "Unable to fetch account token");
                ipcMessage.sendResult(createResultBundle(13));
                return;
              }
            }

            // Grab an underlying network.
            BuildInfo2.ensureInitialized();
            Network network = BuildInfo2.getNetworkFor(session.service);
            // With no network, the reply matches createResultBundle(7) except that enabled is
            // false. The flags still come to 1|4=5.
            if (network == null) {
              Bundle resultBundle = new Bundle();
              MessageBuilder builder = RunSyntheticConnectivityTestResponse.defaultInstance.createBuilder();
              if (!builder.instance.isMutable()) {
                builder.copyOnWrite();
              }
              ProtoMessage message = builder.instance;
              RunSyntheticConnectivityTestResponse response =
                  (RunSyntheticConnectivityTestResponse) message;
              response.flags = 1 | response.flags;
              response.enabled = false;
              if (!message.isMutable()) {
                builder.copyOnWrite();
              }
              RunSyntheticConnectivityTestResponse updated =
                  (RunSyntheticConnectivityTestResponse) builder.instance;
              updated.result = ProtoEnum.fromNumber(7);
              updated.flags |= 4;
              resultBundle.putByteArray(
                  "bridge_troubleshooter_result",
                  ((RunSyntheticConnectivityTestResponse) builder.build()).toByteArray());
              ipcMessage.sendResult(resultBundle);
              return;
            }

            // The order of checks decides the code. No stateful networks gives 8. Stateful
            // networks without a valid current measurement give 9.
            if (session.scheduler.getStatefulNetworks().size() > 0) {
              Measurement measurement = session.scheduler.getCurrentMeasurement();
              if (measurement != null && measurement.isValid()) {
                NetworkType2 networkType = measurement.networkType;
                long duration =
                    ((RunSyntheticConnectivityTestRequest) requestModel.get()).durationMillis;
                SyntheticTaskBuilder taskBuilder = new SyntheticTaskBuilder();
                taskBuilder.context = session.getContext();
                taskBuilder.account = account;
                taskBuilder.optionalHost = token;
                taskBuilder.network = network;
                taskBuilder.clientSettings = networkType;
                // The reporter holds the IPC message, so the task answers it when it reports. A
                // successful post returns here with no reply.
                taskBuilder.statusReporter = new TroubleshooterResultReporter(ipcMessage);
                SyntheticConnectivityTask job = taskBuilder.build();
                try {
                  // The request's durationMillis is narrowed to int and passed as the third
                  // postTask argument.
                  session.timer.postTask("RunBridgeSyntheticConnectivityTest", job, (int) duration);
                  return;
                } catch (TaskPoolException exception) {
                  GcsLog.logWarningWithThrowable(exception, "Failed to schedule task onto ChellThreadPool");
                  ipcMessage.sendResult(createResultBundle(10));
                  return;
                }
              }
              ipcMessage.sendResult(createResultBundle(9));
              return;
            }
            // No stateful networks are available.
            ipcMessage.sendResult(createResultBundle(8));
            return;
          }
          GcsLog.logError("Cannot handle IPCs of type %s for RunBridgeSyntheticConnectivityTest", type);
          // Unlike branches 0 and 1, an unexpected id here is answered with code 4 instead of
          // throwing.
          ipcMessage.sendResult(createResultBundle(4));
          return;
        }
    }
  }

  public IpcRequestHandler(int requestType) {
    this.requestType = requestType;
  }
}
