/*
 * Rebuilds the VPN interface on the session's handler thread when a request yields restriction
 * causes. Each cause sets a flag on a cause record, and the flags choose the metered, local-route
 * and bypass settings passed to configure and establish. A fresh builder replaces the current one
 * up front and the old one is swapped back on every failure path. The interceptor's recorded
 * network, metered, route and bypass values change only after establish succeeds. Any outcome
 * other than success falls through to stopping a started tunnel and sending a flash ping.
 */
package unnamed;

import android.net.Network;
import android.net.VpnService;
import android.os.Message;

import java.util.Iterator;
import java.util.Locale;

final class ReestablishVpnHandler implements MessageHandler {
  @Override
  public final void handleMessage(ProbeSession session, Message message) {
    VpnRequest tracker = (VpnRequest) message.obj;
    VpnTunnelBuilder interceptor = session.probeConfig;

    session.listener.assertOnHandlerThread();

    FlashTransitions.ensureInstance();
    ImmutableSet causes = FlashTransitions.computeRestrictions(session, tracker);

    // With no causes there is nothing to rebuild, so the tracker is told and control falls through
    // to the tunnel check at the end.
    if (causes.isEmpty()) {
      tracker.getTracker().ifPresent(WorkScheduler.ON_EMPTY);
    } else {
      // The old builder is kept so that any failure can restore it.
      VpnService.Builder existingBuilder = interceptor.builder;
      interceptor.builder = interceptor.context.get();

      // Bind the new builder to the requested network, if any.
      Network[] underlyingNetworks =
          tracker.getNetwork().isPresent()
              ? new Network[] {tracker.getNetwork().get()}
              : new Network[] {};
      // An empty array is passed when the request names no network.
      interceptor.builder.setUnderlyingNetworks(underlyingNetworks);
      // Carry over the last "metered" value.
      interceptor.setMetered(interceptor.metered);

      ReestablishCauses reestablishCauses = new ReestablishCauses();
      Iterator<Integer> causeIterator = causes.iterator();
      boolean shouldFail = false;
      while (causeIterator.hasNext()) {
        int cause = causeIterator.next();
        switch (cause) {
          case 1:
            reestablishCauses.networkChanged = true;
            break;
          case 2:
            // The metered flags hold whatever setMetered returns, so a cause 2 or 3 can leave its
            // flag false.
            reestablishCauses.meteredOn = interceptor.setMetered(true);
            break;
          case 3:
            reestablishCauses.meteredOff = interceptor.setMetered(false);
            break;
          case 4:
            reestablishCauses.forcePrimary = true;
            break;
          case 5:
            reestablishCauses.forceSecondary = true;
            break;
          case 6:
            reestablishCauses.bypassChanged = true;
            break;
          // An unknown cause restores the old builder, reports an error and stops the loop without
          // establishing.
          default:
            GcsLog.logTrace("Unknown reestablish cause: '%d'", cause);
            interceptor.builder = existingBuilder;
            VpnTunnelBuilder.reportError(tracker, "Unknown error");
            shouldFail = true;
            break;
        }
        if (shouldFail) {
          break;
        }
      }

      if (!shouldFail) {
        // If no flag ended up set, for example when the only causes were 2 or 3 and their
        // setMetered calls returned false, the old builder is restored and the tracker is told of
        // failure.
        if (reestablishCauses.networkChanged
            || reestablishCauses.meteredOn
            || reestablishCauses.meteredOff
            || reestablishCauses.forcePrimary
            || reestablishCauses.forceSecondary
            || reestablishCauses.bypassChanged) {
          ImmutableSet disallowedPackages =
              VpnTunnelBuilder.getDisallowedPackages(session, tracker, reestablishCauses);

          Measurement n =
              tracker.getNetwork().isPresent()
                  ? interceptor.networkRegistry.getNetworkState(tracker.getNetwork().get())
                  : null;

          boolean bypassVpn;
          // The bypass setting is recomputed only for a bypass change; otherwise the current value
          // is kept.
          if (reestablishCauses.bypassChanged) {
            bypassVpn = FlashTransitions.isNetworkAllowed(session, n, tracker);
          } else {
            bypassVpn = interceptor.excludeSelf;
          }
          interceptor.settings.logFormatted("VpnManager", "enableVpnBypass: %b", bypassVpn);

          final String networkId;
          if (tracker.getNetwork().isPresent()) {
            networkId = tracker.getNetwork().get().toString();
          } else {
            networkId = "No network";
          }

          try {
            // Primary forces local routes on, secondary forces them off, and with neither the
            // current value is kept.
            interceptor.configure(
                session.service,
                reestablishCauses.forcePrimary
                    ? true
                    : (reestablishCauses.forceSecondary ? false : interceptor.allowLocalRoutes),
                bypassVpn,
                disallowedPackages);
            interceptor.establish(
                String.format(
                    Locale.US, "Reestablish, activeDownlinkNetwork=%s, %s", networkId, reestablishCauses));
          } catch (VpnEstablishException e) {
            // When establish fails, the old builder is restored and none of the recorded
            // interceptor state below is changed.
            interceptor.builder = existingBuilder;
            GcsLog.logWarningWithThrowable(
                e,
                "Failed to reestablish VPN for activeDownlinkNetwork: %s, reasons: %s",
                networkId,
                causes);
            tracker.getTracker().ifPresent(WorkScheduler.ON_FAILURE);
            shouldFail = true;
          }

          if (!shouldFail) {
            // The recorded state is committed only now that establish has succeeded.
            if (reestablishCauses.networkChanged) {
              interceptor.underlyingNetwork = tracker.getNetwork().get();
            }

            if (reestablishCauses.meteredOn) {
              interceptor.metered = true;
            } else if (reestablishCauses.meteredOff) {
              interceptor.metered = false;
            }

            if (reestablishCauses.forcePrimary) {
              interceptor.allowLocalRoutes = true;
            } else if (reestablishCauses.forceSecondary) {
              interceptor.allowLocalRoutes = false;
            }

            if (reestablishCauses.bypassChanged) {
              tracker
                  .getTracker()
                  .ifPresent(
                      new ConsumerAction(session, bypassVpn, disallowedPackages, 0));

              // If requested we will persist the value of the change in bypass mode
              if (tracker.getBypassEnabled().isPresent() && tracker.persistBypassFlag) {
                GcsPrefs.isBypassToggleEnabled.set(tracker.getBypassEnabled().get());
              }

              // Without persistence, clear any stored bypass toggle.
              if (!tracker.persistBypassFlag) {
                GcsPrefs.isBypassToggleEnabled.reset();
              }

              interceptor.excludeSelf = bypassVpn;

              FlashTransitions.ensureInstance();
              // The disallowed-package store is updated asynchronously. Its result is mapped and
              // then handed to the reestablish callback, and both steps run on the direct
              // executor.
              FlashTransitions.addListener(
                  FluentFuture.from(BypassSettingsStore.getInstance(session.service).updateDisallowedPackages(disallowedPackages))
                      .transform(
                          new ResultMapper(disallowedPackages, 8),
                          DirectExecutor.INSTANCE),
                  new ReestablishCallback(session),
                  DirectExecutor.INSTANCE);
            }

            // The new probe result copies the listed fields from the previous one but uses the
            // current tunnel device as its scheduler.
            NetworkConfig previousVpnDetails = session.probeResult;
            TunInterface device = interceptor.tunDevice;

            RequestBuilder2 builder = new RequestBuilder2();
            builder.metricsStore = previousVpnDetails.metricsStore;
            builder.rat = previousVpnDetails.defaultRat;
            builder.maxRuntimeMillis = previousVpnDetails.pollIntervalSeconds;
            builder.scheduler = device;
            builder.highPriority = previousVpnDetails.highPriority;
            builder.config = previousVpnDetails.config;
            builder.virtualNetworkType = previousVpnDetails.lowPriority;

            session.probeResult = new NetworkConfig(builder);
            session.listener.sendEmptyMessage(24);
            tracker.getTracker().ifPresent(WorkScheduler.ON_SUCCESS);
            // Returning here skips the tunnel stop below, which runs only on the empty-cause,
            // unknown-cause, no-flag and establish-failure paths.
            return;
          }
        } else {
          interceptor.builder = existingBuilder;
          tracker.getTracker().ifPresent(WorkScheduler.ON_FAILURE);
        }
      }
    }

    if (session.probeConfig.tunDevice.isStarted()) {
      session.probeConfig.tunDevice.stop();
      session.listener.sendFlashPing();
    }
  }

  @Override
  public final String describe() {
    return "REESTABLISH_VPN";
  }
}
