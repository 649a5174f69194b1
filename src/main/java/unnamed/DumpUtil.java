/*
 * Writes diagnostic sections to a PrintWriter: chosen flag values found by reflection, general
 * process state, and carrier Wi-Fi and Passpoint state. dumpFlags reads a comma-separated list of
 * wanted names, scans the public fields of five flag classes, and uses maybeDumpFlag to print and
 * strike off each match; names still unmatched at the end are logged as a warning.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.hotspot2.PasspointConfiguration;
import android.os.ParcelUuid;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import j$.util.DesugarArrays;
import j$.util.Optional;
import j$.util.stream.Collectors;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DumpUtil {
  private static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/util/DumpUtil");

  public static void dumpFlags(PrintWriter writer) {
    // Names are split on commas, passed through FLAG_NAME_MAPPER and collected into a set, so a
    // name listed twice is printed at most once.
    Set<String> flagsToDump =
        DesugarArrays.stream(TextUtils.split(ConnectivityFlags.dumpFlagNames.get(), ","))
            .map(MetricExtractor.FLAG_NAME_MAPPER)
            .collect(Collectors.toSet());
    if (flagsToDump.isEmpty()) {
      logger.atInfo()
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/util/DumpUtil", "dumpFlags", 163, "DumpUtil.java")
          .log("No flags to dump");
      return;
    }

    List<Class<?>> classesToCheck = new ArrayList<>();
    classesToCheck.add(FeatureFlags.class);
    classesToCheck.add(ConnectivityFlags.class);
    classesToCheck.add(TunnelFlags.class);
    classesToCheck.add(ExtraFlags.class);
    classesToCheck.add(SunspotFlags.class);

    writer.println("\n\n------ Phenotype Flags -------");
    // Classes are scanned in list order; if two fields carry the same flag name, only the first
    // one reached is printed, because the name leaves the set on its first match.
    for (int i = 0, size = classesToCheck.size(); i < size; i++) {
      for (Field field : classesToCheck.get(i).getFields()) {
        if (!maybeDumpFlag(writer, flagsToDump, field)) {
          continue;
        }
        // Stops scanning once every requested name has been printed; with names a and b both
        // found, the not-found warning is never logged.
        if (flagsToDump.isEmpty()) {
          writer.flush();
          return;
        }
      }
    }

    // Reached only when some names stay unmatched; for the input a,b with only a found, the
    // warning lists b.
    writer.flush();
    // Log the remaining flags that could not be found.
    StringBuilder flagsNotFound = new StringBuilder("The following flags were not found:\n");
    for (String s : flagsToDump) {
      flagsNotFound.append("\t").append(s).append("\n");
    }
    logger.atWarning()
        .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/util/DumpUtil", "dumpFlags", 190, "DumpUtil.java")
        .log("", flagsNotFound.toString());
  }

  public static void dumpGeneralState(PrintWriter writer) {
    writer.println("\n\n------- General State --------");
    writer.format("version: %s\n", 375);
    writer.format("isDebugBuild: %s\n", DebugUtil.isDebugBuild());
    writer.format("stackModeEnabled: %s\n", GcsPrefs.isStackModeEnabled());
    if (ConnectivityFlags.useCpForDump.get()) {
      writer.format("vnmInitialized=%s,\n", VnmManagerHolder.isInstanceReady());
    }
  }

  public static void dumpSunspotState(Context context, PrintWriter writer) {
    writer.println("\n\n------ Sunspot State ------");

    // Stays empty unless carrier Wi-Fi is supported, VnmManagerHolder reports an instance ready
    // and the logging flag is on, and also when no group UUID is stored or the subscription list
    // is null; an empty value prints nothing.
    Optional<Boolean> cwAvailable = Optional.empty();
    if (BuildInfo2.supportsCarrierWifi()
        && VnmManagerHolder.isInstanceReady()
        && ConnectivityFlags.shouldLogCwToggleState.get()) {
      String groupUuidString = (String) GcsPrefs.wormholeSubGroup.get();
      if (!TextUtils.isEmpty(groupUuidString)) {
        ParcelUuid subGroupUuid = ParcelUuid.fromString(groupUuidString);
        SubscriptionManager subscriptionManager =
            context.getSystemService(SubscriptionManager.class);
        List<SubscriptionInfo> subscriptionInfoList =
            subscriptionManager.getActiveSubscriptionInfoList();
        if (subscriptionInfoList != null) {
          WifiManager wifiManager = context.getSystemService(WifiManager.class);
          boolean available = false;
          // The result is true if any active subscription in the stored group has carrier network
          // offload enabled; an empty subscription list gives false.
          for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
            if (subGroupUuid.equals(subscriptionInfo.getGroupUuid())
                && wifiManager.isCarrierNetworkOffloadEnabled(
                    subscriptionInfo.getSubscriptionId(), true)) {
              available = true;
              break;
            }
          }
          cwAvailable = Optional.of(available);
        }
      }
    }
    cwAvailable.ifPresent(new WriterConsumer(writer, 12));

    int isEnabledReason = Hs2Provisioner.getInstance().getProvisioningState(context);
    String reason = NetworkProbeUtil.sunspotReasonName(isEnabledReason);

    writer.format("whySunspotNotAllowedReasonCode: %s\n", reason);
    writer.format("supportedFqdns: %s\n", SunspotFlags.hs2Fqdns.get());

    List<String> statuses;
    // With the flag off the list is empty, so the dump reports no profiles without querying the
    // installed configurations.
    if (!SunspotFlags.shouldLogInstalledProfileInfo.get()) {
      statuses = ImmutableList.of();
    } else {
      ImmutableList.Builder builder_statuses = ImmutableList.builder();
      List<PasspointConfiguration> configs = Hs2Provisioner.getHs2Configs(context);
      for (PasspointConfiguration conf : configs) {
        PasspointProfileStatus status = new PasspointProfileStatus(conf);
        builder_statuses.add(status.toString());
      }
      statuses = builder_statuses.build();
    }
    if (!statuses.isEmpty()) {
      writer.format("Installed profile statuses: %s\n", TextUtils.join(", ", statuses));
    } else {
      writer.format("No profiles installed\n");
    }
  }

  /**
   * Returns true only when the field holds a Flag whose name was still pending; that name is
   * removed so the caller can tell when every request has been met.
   */
  private static boolean maybeDumpFlag(PrintWriter writer, Set<String> flagSet, Field field) {
    if (!field.getType().isAssignableFrom(Flag.class)) {
      return false;
    }

    try {
      // Reads the field with a null receiver, which works only for static fields.
      Flag<?> flag = (Flag<?>) field.get(null);
      if (flagSet.remove(flag.getName())) {
        writer.println(flag.getName() + ": " + flag.get());
        return true;
      }
    } catch (IllegalAccessException e) {
      logger.atWarning()
          .withCause(e)
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/util/DumpUtil", "maybeDumpFlag", 204, "DumpUtil.java")
          .log("Unable to access field %s", field.getName());
    }
    return false;
  }
}
